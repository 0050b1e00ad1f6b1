/*
 * Shows the splash layout with the wheel image spinning nonstop at a steady rate and the dice
 * image playing a slow shake. A posted delay then opens MainActivity and closes this screen, so
 * the animations only run for that short wait.
 */
package com.midazo.vindice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    ImageView splash_wheel;
    ImageView splash_dice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // set colorwheel and dice
        splash_wheel = findViewById(R.id.image_splash_left);
        splash_dice = findViewById(R.id.image_splash_right);

        // Animation for colorwheel
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn takes 2500 ms, kept at constant speed by the linear interpolator and
        // repeated without end.
        rotateAnimation.setDuration(2500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        splash_wheel.setAnimation(rotateAnimation);
        splash_wheel.startAnimation(rotateAnimation);

        // Animation for dices
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slow_shake);
        splash_dice.startAnimation(anim);

        // Timer for splash screen
        Handler handler = new Handler();
        // Runs on the main thread after 2250 ms, which is before the wheel finishes even one 2500
        // ms turn.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                // Removes this screen from the back stack, so pressing back in MainActivity does
                // not return here.
                finish();
            }
        }, 2250);
    }
}
