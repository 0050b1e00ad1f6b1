package com.midazo.vindice;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

/**
 * Single screen that switches between a colour wheel (6 or 12 segments) and one or two dice,
 * driven by the bObject and bOneDice flags.
 */
public class MainActivity extends AppCompatActivity {

    int iNumber = 6;        // for wheel selection. Assuming 6 to be default.
    boolean bOneDice;       // if one dice is selected (or 2 dice)
    ImageView image_wheel, image_pointer, image_vinBanner;   // for color wheel image animations
    TextView dice_total, tv_Wheel_Value;
    long lDegrees = 0;      // for rotations in colorwheel
    Menu myMenu;
    Button bRoll, bSpin;
    ImageView imageDice1, imageDice2, imageDice_only_1;
    Animation anim1, anim2; // for animation of dices only
    int iTotal;             // sum of two dices values
    boolean bObject = true; // to check if object list is visible or dice list

    private long back_pressed;      // Required for double press to exit

    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Fallback banner shown when no ad is loaded
        image_vinBanner = findViewById(R.id.image_vinBanner);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // SET AD BANNER
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The fallback banner is hidden only once an ad has loaded, and is shown again whenever a
        // request fails.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                image_vinBanner.setVisibility(View.INVISIBLE);  // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                image_vinBanner.setVisibility(View.VISIBLE);    // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        // Set colorwheel and pointer
        image_wheel = findViewById(R.id.image_color_wheel);
        image_pointer = findViewById(R.id.image_pointer);
        bSpin = findViewById(R.id.bSpin);
        tv_Wheel_Value = findViewById(R.id.tv_Wheel_Value);

        //  Set dices
        bRoll = findViewById(R.id.bRoll);
        imageDice1 = findViewById(R.id.dice_2_image_1);
        imageDice2 = findViewById(R.id.dice_2_image_2);
        dice_total = findViewById(R.id.dice_total);

        // Set 1 dice only
        imageDice_only_1 = findViewById(R.id.dice_1_image);

        // only color wheel visible initially defaulted as 6
        makeInvisible();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_object, menu);
        myMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu item click
        switch (item.getItemId()) {
            case R.id.dice_2:
                bOneDice = false;
                bObject = false;        // it is a dice.
                // Clearing the wheel here drops its fill-after rotation, so switching back to a
                // wheel starts from 0 degrees.
                reset_colorWheel();     // to reset values of colorwheel is animation already played eariler
                makeInvisible();
                break;
            case R.id.dice_1:
                bOneDice = true;
                bObject = false;
                reset_colorWheel();
                makeInvisible();
                break;
            case R.id.wheel_6:
                iNumber = 6;
                bObject = true;
                makeInvisible();
                image_wheel.setImageDrawable(getDrawable(R.drawable.color_6_wheel_final));
                reset_colorWheel();
                break;
            case R.id.wheel_12:
                iNumber = 12;
                bObject = true;
                makeInvisible();
                image_wheel.setImageDrawable(getDrawable(R.drawable.color_12_wheel_final));
                reset_colorWheel();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Clearing the animation puts the wheel back at 0 degrees, which is why lDegrees must also
     * return to 0; otherwise the next spin would start from a stale angle.
     */
    public void reset_colorWheel() {
        //Set textview value as empty
        tv_Wheel_Value.setText("");
        //Clear previous animation
        image_wheel.clearAnimation();
        //reset degree value
        lDegrees = 0;
    }

    public void onClick_bSpin(View view) {
        // use of textview to set position as to remain at color

        //Get minimum 3600 degree to rotate the wheel
        final int iSpin = new Random().nextInt(360) + 3600;


        // Starting from lDegrees makes each spin continue from where the wheel last stopped, not
        // jump back to 0.
        RotateAnimation rotateAnimation = new RotateAnimation(lDegrees,
                iSpin + lDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // Keeps the resting angle in 0..359 before the end listener reads it. Example: lDegrees
        // 100, iSpin 3700, so rotate 100 to 3800 and rest at 200. iSpin is 3600..3959, so the
        // duration of about 1 ms per degree gives 3.6 to 3.96 seconds.
        lDegrees = (lDegrees + iSpin) % 360;    // To reset degrees from 0 to 360 to avoid getting long

        //Set the speed of rotation
        rotateAnimation.setDuration(iSpin);

        // animation remains once it is over
        rotateAnimation.setFillAfter(true);

        // interpolation to make it fell like it start fast and grdaully slows down
        rotateAnimation.setInterpolator(new DecelerateInterpolator());

        // Animation Listener
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The menu group and the button stay disabled while spinning, so the mode, iNumber
                // and lDegrees cannot change before the result is read.
                myMenu.setGroupEnabled(R.id.group_1, false);
                bSpin.setEnabled(false);
                tv_Wheel_Value.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                myMenu.setGroupEnabled(R.id.group_1, true);
                bSpin.setEnabled(true);
                // The segment is the resting angle divided by 360/iNumber, counted down from
                // iNumber, giving 1..iNumber. Example: 6 segments of 60 degrees, angle 130, so
                // floor(2.17) = 2 and the value is 4; angle 0 gives 6.
                tv_Wheel_Value.setVisibility(View.VISIBLE);

                // To set the value of color
                tv_Wheel_Value.setText(Integer.toString((int) (iNumber - Math.floor((lDegrees / (360.0 / iNumber))))));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        image_wheel.setAnimation(rotateAnimation);
        image_wheel.startAnimation(rotateAnimation);
    }

    /**
     * Shows only the views for the current mode, so bObject and bOneDice must be set before
     * calling it. It also blanks the dice total.
     */
    public void makeInvisible() {
        if (!bObject) {
            bRoll.setVisibility(View.VISIBLE);
            // to define images for the dices
            if (bOneDice) {
                imageDice_only_1.setVisibility(View.VISIBLE);
                imageDice1.setVisibility(View.INVISIBLE);
                imageDice2.setVisibility(View.INVISIBLE);
            } else {
                imageDice_only_1.setVisibility(View.INVISIBLE);
                imageDice1.setVisibility(View.VISIBLE);
                imageDice2.setVisibility(View.VISIBLE);
            }
            dice_total.setVisibility(View.VISIBLE);
            dice_total.setText("");
            image_wheel.setVisibility(View.INVISIBLE);
            image_pointer.setVisibility(View.INVISIBLE);
            tv_Wheel_Value.setVisibility(View.INVISIBLE);
            bSpin.setVisibility(View.INVISIBLE);
        } else {
            bRoll.setVisibility(View.INVISIBLE);
            imageDice1.setVisibility(View.INVISIBLE);
            imageDice2.setVisibility(View.INVISIBLE);
            dice_total.setVisibility(View.INVISIBLE);
            imageDice_only_1.setVisibility(View.INVISIBLE);
            image_wheel.setVisibility(View.VISIBLE);
            image_pointer.setVisibility(View.VISIBLE);
            tv_Wheel_Value.setVisibility(View.VISIBLE);
            bSpin.setVisibility(View.VISIBLE);
        }
    }

    public void onClick_bRoll(View view) {
        // Reset before the animations start, because each end callback adds to it in two-dice
        // mode.
        iTotal = 0;
        // Fresh animations on every roll; setImages_Dice tells the dice apart by comparing against
        // these two fields.
        anim1 = AnimationUtils.loadAnimation(this, R.anim.shake);
        anim2 = AnimationUtils.loadAnimation(this, R.anim.shake);

        // One listener serves both dice, so the menu and the button are disabled at the first
        // start and enabled again at each end.
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // make button group unable and go to starting one
                myMenu.setGroupEnabled(R.id.group_1, false);
                bRoll.setEnabled(false);
                setImages_Dice(animation, false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // make button group enabled
                myMenu.setGroupEnabled(R.id.group_1, true);
                bRoll.setEnabled(true);
                // animation changes image to random and also finds total of values

                setImages_Dice(animation, true);
                // Rewritten at every end; with two dice the later end leaves the sum of both.
                dice_total.setText(Integer.toString(iTotal));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        anim1.setAnimationListener(animationListener);
        anim2.setAnimationListener(animationListener);

        // start animation only of the dices
        if (bOneDice) {
            imageDice_only_1.startAnimation(anim1);
        } else {
            imageDice1.startAnimation(anim1);
            imageDice2.startAnimation(anim2);
        }
    }

    /**
     * At the start a random face is shown but not counted; only the faces chosen at the end make
     * up iTotal.
     */
    public void setImages_Dice(Animation animation, boolean end) {
        int iRandomDice = randomDiceValue();
        // Needs drawables named dice1 to dice6 in this package, matching randomDiceValue's range.
        int iResourceId = getResources().getIdentifier("dice" + iRandomDice, "drawable", "com.midazo.vindice");

        if (!end) {
            // change Image according to value to be updated at start
            if (bOneDice)
                imageDice_only_1.setImageResource(iResourceId);
            else if (animation == anim1)
                imageDice1.setImageResource(iResourceId);
            else if (animation == anim2)
                imageDice2.setImageResource(iResourceId);
        } else {
            // change Image according to value to be updated at end
            // as well as calculating the total of the values
            if (bOneDice) {
                imageDice_only_1.setImageResource(iResourceId);
                // One dice replaces the total rather than adding to it.
                iTotal = iRandomDice;
            } else {
                if (animation == anim1)
                    imageDice1.setImageResource(iResourceId);
                else if (animation == anim2)
                    imageDice2.setImageResource(iResourceId);
                // Each die's end adds its value, so two dice give 2..12.
                iTotal += iRandomDice;
            }
        }
    }

    /**
     * A uniform value from 1 to 6.
     */
    public int randomDiceValue() {
        return new Random().nextInt(6) + 1;
    }

    @Override
    public void onBackPressed() {
        // On back pressed twice close the app
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit", Toast.LENGTH_SHORT).show();
            back_pressed = System.currentTimeMillis();
        }
    }
}
