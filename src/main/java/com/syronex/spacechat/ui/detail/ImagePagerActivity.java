/*
 * Shows a list of image URLs full screen, one page at a time, with each page an
 * ImageDetailFragment and a text indicator of position over count. open packs the URLs and a start
 * index into the intent. onCreate reads them, builds the adapter and moves to the start page;
 * after recreation, the page saved by onSaveInstanceState takes the place of the intent index.
 */
package com.syronex.spacechat.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syronex.spacechat.R;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.widget.HackyViewPager;

import java.util.Arrays;
import java.util.List;

public class ImagePagerActivity extends AppCompatActivity {
    /**
     * These intent keys are shared by open and onCreate; the URLs travel as a String array.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    private HackyViewPager viewPager;
    private int currentPosition;
    private static final String STATE_POSITION_KEY = "STATE_POSITION";
    private TextView indicatorView;

    /**
     * Opens the viewer on a post's images, at the one the tapped view (iv_01 to iv_04 of a
     * timeline row) shows.
     */
    public static void open(List<String> imageUrls, int tappedViewId) {
        // The start index is the tapped id's position among the four ids, so iv_03 gives 2;
        // indexOf gives -1 for any other id.
        IntentUtil.startActivity(ImagePagerActivity.class, new Intent()
                .putExtra(EXTRA_IMAGE_URLS, imageUrls.toArray(new String[0]))
                .putExtra(EXTRA_IMAGE_INDEX, Arrays.asList(R.id.iv_01, R.id.iv_02, R.id.iv_03, R.id.iv_04).indexOf(tappedViewId)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        // Defaults to the first page when the extra is absent.
        currentPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        String[] imageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);

        viewPager = findViewById(R.id.mPager);

        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        viewPager.setAdapter(pagerAdapter);
        indicatorView = findViewById(R.id.indicators);
        // The indicator resource is given a 1-based position and the page count; it starts at
        // position 1.
        final String text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indicatorView.setText(text);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so the third of five pages is shown with 3 and 5.
                String text = getString(R.string.viewpager_indicator, position + 1, viewPager.getAdapter().getCount());
                indicatorView.setText(text);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The saved page overrides the intent index, so recreation keeps the page that was
        // showing.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_POSITION_KEY);
        }

        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION_KEY, viewPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter keeps fragments only for pages near the current one and rebuilds
     * the others through getItem.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] urls;

        public ImagePagerAdapter(FragmentManager fm, String[] urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // When the URL extra is missing, urls is null, which shows as zero pages instead of
            // failing.
            return urls == null ? 0 : urls.length;
        }

        // Builds the page fragment for the given position
        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to getCount minus 1, so the index stays inside urls.
            String url = urls[position];
            return ImageDetailFragment.newInstance(url);
        }
    }
}
