// Stand-in for the Unity engine's player activity, which is not part of this project: a plain
// activity whose content is a blank view where the engine would draw the game.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In this stub no engine view is created or given focus, unlike Unity's player activity,
        // which builds its UnityPlayer view and requests focus for it.
        setContentView(new View(this));
    }
}
