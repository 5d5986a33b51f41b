/*
 * Intro slideshow of three fragment pages in a ViewPager with a circle indicator. The back key
 * steps to the previous page and leaves the activity only from the first page. A custom page
 * transformer shrinks and fades the title and description blocks while pages are swiped, choosing
 * which view ids to animate from the pager's current item. A boolean is saved to and restored from
 * the instance state under one key.
 */
package com.lanvelin.videocut.splitvideostatus;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvelin.videocut.splitvideostatus.intro.Intro1Fragment;
import com.lanvelin.videocut.splitvideostatus.intro.Intro2Fragment;
import com.lanvelin.videocut.splitvideostatus.intro.Intro3Fragment;

import me.relex.circleindicator.CircleIndicator;

public class IntroActivity extends AppCompatActivity {
    private boolean animationSavingState = false;
    TextView doneButton;
    private ViewPager pager;
    Typeface typeface;

    /**
     * Builds pages on demand; getItem returns null for any index outside 0 to 2, and getCount
     * keeps such an index from being requested.
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {
        public IntroPagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment=null;
            if(i == 0){
                fragment = new Intro1Fragment();
            }
            else if(i == 1){
                fragment = new Intro2Fragment();
            }
            else if(i == 2){
                fragment = new Intro3Fragment();
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay in step with the branches in getItem and the three id pairs used by the
            // page transformer.
            return 3; //Number of pages you need
        }
    }

    @Override
    public void onBackPressed() {
        // Example: on page 2, back goes to page 1, then to page 0, and only the third press
        // reaches the default back handling.
        if (this.pager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            this.pager.setCurrentItem(this.pager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag lets the layout draw under the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.intro_activity);
        this.pager = findViewById(R.id.pager);
        this.doneButton = findViewById(R.id.done);
        this.doneButton.setTypeface(this.typeface);
        this.pager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 is more than the two neighbours any page has, so all three fragments stay
        // created and keep their state while swiping.
        this.pager.setOffscreenPageLimit(3);
        ((CircleIndicator) findViewById(R.id.indicator)).setViewPager(this.pager);
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        // Called for every attached page on each scroll step, with position 0 for a centred page
        // and 1 or -1 for a page one full width away; false keeps the normal drawing order.
        this.pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                float width = (float) view.getWidth();
                float abs = Math.abs(position);
                // Pages exactly centred or a full width or more away are skipped, so only pages
                // partly on screen are changed.
                if (position > -1.0f && position < 1.0f && position != 0.0f) {
                    View view2;
                    float f;
                    // The id pair is chosen from the current item, not from this view's own page;
                    // on a view that lacks those ids findViewById returns null and that block is
                    // skipped.
                    if (IntroActivity.this.pager.getCurrentItem() == 0) {
                        view2 = view.findViewById(R.id.llTitle1);
                        if (view2 != null) {
                            // f = 1 - 2|position|: at 0.25 it is 0.5, at 0.5 it is 0, and past
                            // half a page it goes negative, with the same value used for both
                            // scales and alpha.
                            f = 1.0f - (abs * 2.0f);
                            view2.setScaleX(f);
                            view2.setScaleY(f);
                            view2.setAlpha(f);
                        }
                        view2 = view.findViewById(R.id.llDescription1);
                        if (view2 != null) {
                            f = 1.0f - (abs * 2.0f);
                            view2.setScaleX(f);
                            view2.setScaleY(f);
                            view2.setAlpha(f);
                        }
                    } else if (IntroActivity.this.pager.getCurrentItem() == 1) {
                        view2 = view.findViewById(R.id.llTitle2);
                        if (view2 != null) {
                            f = 1.0f - (abs * 2.0f);
                            view2.setScaleX(f);
                            view2.setScaleY(f);
                            view2.setAlpha(f);
                        }
                        view2 = view.findViewById(R.id.llDescription2);
                        if (view2 != null) {
                            f = 1.0f - (abs * 2.0f);
                            view2.setScaleX(f);
                            view2.setScaleY(f);
                            view2.setAlpha(f);
                        }
                    } else if (IntroActivity.this.pager.getCurrentItem() == 2) {
                        view2 = view.findViewById(R.id.llTitle3);
                        if (view2 != null) {
                            f = 1.0f - (abs * 2.0f);
                            view2.setScaleX(f);
                            view2.setScaleY(f);
                            view2.setAlpha(f);
                        }
                        view2 = view.findViewById(R.id.llDescription3);
                        if (view2 != null) {
                            f = 1.0f - (abs * 2.0f);
                            view2.setScaleX(f);
                            view2.setScaleY(f);
                            view2.setAlpha(f);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Defaults to false when the key is absent.
            this.animationSavingState = savedInstanceState.getBoolean("SliderAnimationSavingState", false);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Written before the superclass call, under the same key that onRestoreInstanceState
            // reads.
            outState.putBoolean("SliderAnimationSavingState", this.animationSavingState);
        }
        super.onSaveInstanceState(outState);
    }
}
