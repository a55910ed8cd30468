package com.melravia.forum.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melravia.forum.fragment.channel.ChannelFragment;

/**
 * Shows one channel page; the channel id comes in the "cid" extra, or as the cid query parameter
 * of a VIEW link, which ChannelFragment reads itself.
 */
public class ChannelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a restore the fragment manager re-adds the fragment itself,
        // and adding again would stack a second page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ChannelFragment.newInstance(getIntent().getStringExtra("cid")))
                    .commit();
        }
    }
}
