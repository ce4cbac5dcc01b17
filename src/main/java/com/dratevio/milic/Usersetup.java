/*
 * Builds a settings screen whose rows open help pages. onCreate makes the back button finish the
 * activity and binds each of two rows to openact, inherited from MyActivity. Each call passes
 * WebActivity, a label string and an .ftl template path. Nothing is opened until a row is tapped.
 */
package com.dratevio.milic;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.dratevio.MyActivity;
import com.dratevio.milic.util.WebActivity;

public class Usersetup extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usersetup);

        LinearLayout btn =(LinearLayout) this.findViewById(R.id.backimg);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This is the leveldesc_setup row; its label and template path go to openact as a pair.
        LinearLayout leveldesc_setup=(LinearLayout)this.findViewById(R.id.leveldesc_setup);
        leveldesc_setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openact(WebActivity.class,"等级说明","ftl/about/levelintro.ftl");
            }
        });

        // The levelup_setup row is wired like the one above, with its own label and template.
        LinearLayout levelup_setup=(LinearLayout)this.findViewById(R.id.levelup_setup);
        levelup_setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openact(WebActivity.class,"如何提升等级","ftl/about/levelpromote.ftl");
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_usersetup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action; other items go to the default
            // handler.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
