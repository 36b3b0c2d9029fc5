/*
 * Launcher screen that puts a black view behind the privacy consent from DYHUtil. Once the player
 * agrees, it starts MainActivity and finishes itself, so Back does not return here.
 */
package com.nd.plane;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.nd.plane.util.DYHUtil;

/**
 * 启动页：隐私协议同意后进入 MainActivity
 */
public class Splash9you extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(Color.BLACK);
        setContentView(view);
        DYHUtil.showPrivacyAndAgressment(this, BroswerActivity.class, () -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
