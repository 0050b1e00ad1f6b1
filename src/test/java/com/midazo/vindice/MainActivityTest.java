/*
 * Drives MainActivity under Robolectric, always built from the intent the splash screen started,
 * and checks the wheel spins, the one- and two-die rolls, the ad fallback banner and the
 * double-Back exit. Each test clicks a view or menu item, then steps the main looper: firstFrame
 * lets it see controls disabled while an animation runs, and idle lets the animation finish so
 * controls come back and the result is written. Wheel and die images are checked by the resource
 * id their drawable was created from. The tests read MainActivity's fields directly, so those
 * fields must stay reachable from this package.
 */
package com.midazo.vindice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The main screen as the splash opens it. */
    private static ActivityController<MainActivity> fromSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // getNextStartedActivity takes the intent the splash started off the queue, so
        // MainActivity gets the same component and extras as when the app runs.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    /** Runs the first animation frame: the start callbacks have run, the end ones not yet. */
    private static void firstFrame() {
        // Only one task runs, so the spin and roll tests can check, right after a click, that
        // their controls are disabled before the animation ends.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /** Runs what is due; animation frames advance the clock, so running animations end. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns a die image into its face number from the drawable's resource entry name. For example,
     * "dice4" gives 4; any other name fails the assertion with the name as its message.
     */
    private static int face(ImageView die) {
        String name = die.getResources().getResourceEntryName(drawableOf(die));
        assertTrue(name, name.matches("dice[1-6]"));
        // substring(4) skips the "dice" prefix, leaving the single digit.
        return Integer.parseInt(name.substring(4));
    }

    private static int drawableOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Every view given must have the visibility; the first one that differs fails the test.
     */
    private static void assertVisibility(int visibility, View... views) {
        for (View view : views) {
            assertEquals(visibility, view.getVisibility());
        }
    }

    /** Spins once and checks the rules: 3600..3959 degrees from the last rest, value from the angle. */
    private static void spin(MainActivity main, int segments) {
        // lDegrees is the wheel's rest angle reduced mod 360, so each spin starts from where the
        // last one stopped.
        long from = main.lDegrees;
        main.bSpin.performClick();
        firstFrame();
        // While the rotation runs, both spinning again and switching to the 12-segment wheel must
        // be blocked.
        assertFalse(main.bSpin.isEnabled());
        assertFalse(main.myMenu.findItem(R.id.wheel_12).isEnabled());
        List<Animation> turns = shadowOf(main.image_wheel).getAnimations();
        // The last animation is this spin's rotation. The test takes its duration in milliseconds
        // as the degrees turned: ten full turns plus 0..359 degrees gives 3600..3959.
        long turn = turns.get(turns.size() - 1).getDuration();
        assertTrue(turn >= 3600 && turn <= 3959);
        assertEquals((from + turn) % 360, main.lDegrees);

        idle();
        assertTrue(main.bSpin.isEnabled());
        assertTrue(main.myMenu.findItem(R.id.wheel_12).isEnabled());
        int value = Integer.parseInt(main.tv_Wheel_Value.getText().toString());
        // For example, with 6 segments each spans 60 degrees, and a rest at 130 gives 6 - 130/60 =
        // 6 - 2 = 4. Angles 0..59 give 6 and 300..359 give 1; with 12 segments each spans 30
        // degrees.
        assertEquals(segments - main.lDegrees / (360 / segments), value);
        assertTrue(value >= 1 && value <= segments);
    }

    /** The 6-segment wheel and its controls show, the dice are hidden, the menu is filled. */
    @Test
    public void opensOnSixSegmentWheel() {
        // setup takes the activity through to visible, after which the options menu has been
        // created into myMenu.
        MainActivity main = fromSplash().setup().get();
        assertEquals(R.drawable.color_6_wheel_final, drawableOf(main.image_wheel));
        assertVisibility(View.VISIBLE, main.image_wheel, main.image_pointer, main.bSpin, main.tv_Wheel_Value);
        assertVisibility(View.INVISIBLE, main.imageDice1, main.imageDice2, main.imageDice_only_1, main.bRoll, main.dice_total);
        // Four entries; the tests click wheel_6, wheel_12, dice_1 and dice_2.
        assertEquals(4, main.myMenu.size());
    }

    /** Spins continue from where the wheel rested and give 1..6. */
    @Test
    public void spinShowsValueOfRestingSegment() {
        MainActivity main = fromSplash().setup().get();
        spin(main, 6);
        // The second spin starts from the first spin's rest angle, not from 0.
        spin(main, 6);
    }

    /** Switching wheels changes the image, clears the value and resets the angle. */
    @Test
    public void switchesBetweenSixAndTwelveSegments() {
        MainActivity main = fromSplash().setup().get();
        // Spinning first leaves a value shown and usually a non-zero angle, so that the switch's
        // clearing and reset can be seen.
        spin(main, 6);

        shadowOf(main).clickMenuItem(R.id.wheel_12);
        assertEquals(R.drawable.color_12_wheel_final, drawableOf(main.image_wheel));
        assertEquals("", main.tv_Wheel_Value.getText().toString());
        assertEquals(0, main.lDegrees);
        spin(main, 12);

        shadowOf(main).clickMenuItem(R.id.wheel_6);
        assertEquals(R.drawable.color_6_wheel_final, drawableOf(main.image_wheel));
        // Switching back also resets the angle, whatever the 12-segment spin left.
        assertEquals(0, main.lDegrees);
    }

    /** One die alone; the face it lands on is the total. */
    @Test
    public void oneDieRollShowsItsFace() {
        MainActivity main = fromSplash().setup().get();
        shadowOf(main).clickMenuItem(R.id.dice_1);
        assertVisibility(View.VISIBLE, main.imageDice_only_1);
        assertVisibility(View.INVISIBLE, main.imageDice1, main.imageDice2, main.image_wheel);

        // A roll follows the same pattern as a spin: disabled after the first frame, enabled again
        // once idle.
        main.bRoll.performClick();
        firstFrame();
        assertFalse(main.bRoll.isEnabled());
        idle();
        assertTrue(main.bRoll.isEnabled());
        assertEquals(String.valueOf(face(main.imageDice_only_1)), main.dice_total.getText().toString());
    }

    /** Two dice; the total is the sum of both faces, not carried over between rolls. */
    @Test
    public void twoDiceRollShowsSum() {
        MainActivity main = fromSplash().setup().get();
        shadowOf(main).clickMenuItem(R.id.dice_2);
        assertVisibility(View.INVISIBLE, main.imageDice_only_1);
        assertVisibility(View.VISIBLE, main.imageDice1, main.imageDice2, main.bRoll);

        // The second roll's total must equal the sum of its own faces, which catches a total that
        // keeps adding up across rolls.
        for (int roll = 0; roll < 2; roll++) {
            main.bRoll.performClick();
            // No firstFrame here: idle alone runs the roll to its end.
            idle();
            int sum = face(main.imageDice1) + face(main.imageDice2);
            assertEquals(String.valueOf(sum), main.dice_total.getText().toString());
        }
    }

    /** The stand-in's failed ad request reaches the listener, which shows the fallback banner. */
    @Test
    public void failedAdShowsFallbackBanner() {
        MainActivity main = fromSplash().create().get();
        // The banner is hidden by hand, so only a listener call made while idling can make it
        // visible again.
        main.image_vinBanner.setVisibility(View.INVISIBLE);
        idle();
        assertEquals(View.VISIBLE, main.image_vinBanner.getVisibility());
    }

    /** One Back press warns and stays; a second within 2 s closes; one after 2 s stays. */
    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainActivity main = fromSplash().setup().get();
        main.onBackPressed();
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The test sleeps in real time, not looper time, so the 2 s window is measured against the
        // wall clock; 2100 ms passes the limit with 100 ms to spare.
        Thread.sleep(2100);
        // A press after the window has closed counts as a new first press, so the activity stays
        // open.
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // This press comes right after the previous one, well within 2 s, so the activity closes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
