/*
 * Fee table screen for vehicle types: a pager shows one icon per type with a dot indicator, and
 * the text views below show the selected type's fares, load, volume, starting distance and size.
 * The presenter is started in onCreate and delivers the list through loadMeterAllSuccess, which
 * shows entry 0. viewPagerPosition is the shared index: page scrolls and the left and right
 * buttons both update it and then show the list entry at that index when the list allows it. Until
 * data arrives, the car name comes from the local carNames table.
 */
package com.evroro.kc.view.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.IconPagerAdapter;
import com.evroro.kc.R;
import com.evroro.kc.bean.GetMeterAllReturnInfo;
import com.evroro.kc.contract.mine.ChargesTableContract;
import com.evroro.kc.presenter.mine.ChargesTablePresenter;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.view.BaseActivity;

import java.util.List;

public class ChargesTableActivity extends BaseActivity implements ChargesTableContract.View {
    ChargesTablePresenter presenter;
    /**
     * List from the presenter, indexed in step with icons; null until loadMeterAllSuccess runs.
     */
    List<GetMeterAllReturnInfo> carObj;
    @BindView(R.id.actionTitle)
    TextView actionTitle;
    @BindView(R.id.car)
    TextView car;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.price_r)
    TextView price_r;
    @BindView(R.id.load)
    TextView load;
    @BindView(R.id.volume)
    TextView volume;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.longAndWide)
    TextView longAndWide;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    VAdapter vAdapter;

    /**
     * Current page index shared by the scroll listener and the arrow buttons; starts at 0.
     */
    int viewPagerPosition;

    /**
     * Five pages; getCount returns this length and the arrow buttons clamp to it.
     */
    int[] icons = {R.drawable.mfr_icon, R.drawable.car_xmbc, R.drawable.car_zmbc
            , R.drawable.pbc, R.drawable.pbc};

    /**
     * Read once in onCreate at viewPagerPosition, which is still 0 there.
     */
    String[] carNames = {"蜜蜂人", "小面包车", "中面包车", "平板车", "平板车"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charges_table);
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.b350_b353_s_o_c));

        presenter = new ChargesTablePresenter(this);
        presenter.onCreate();
        vAdapter = new VAdapter(getSupportFragmentManager());
        viewPager.setAdapter(vAdapter);
        indicator.setViewPager(viewPager);

        car.setText(carNames[viewPagerPosition]);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost visible page here, so during a swipe the index
                // follows whichever page is currently on the left.
                viewPagerPosition = position;
                // Until loadMeterAllSuccess stores data, or past its last entry, scrolling only moves the page.
                if (carObj==null||carObj.size()<=viewPagerPosition) {
                    return;
                }
                setText(carObj.get(viewPagerPosition));
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void showProgress(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void loadMeterAllSuccess(List<GetMeterAllReturnInfo> info) {
        carObj = info;
        // The list is stored even when empty, so the later guards see size 0 and leave the
        // placeholder text.
        if (carObj.size()==0){
            return;
        }
        setText(carObj.get(0));
    }


    @OnClick({R.id.leftButton, R.id.rightButton})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                // Clamps at the first page, so at index 0 the left button keeps the index at 0.
                if (viewPagerPosition == 0) {
                    viewPagerPosition = 0;
                } else {
                    viewPagerPosition--;
                }
                viewPager.setCurrentItem(viewPagerPosition);
                // Text is updated only when the list has exactly one entry per icon, so
                // get(viewPagerPosition) stays in range; for example, with 4 entries an arrow
                // press moves the page but leaves the text unchanged.
                if (carObj==null||carObj.size()==0||carObj.size()!=icons.length) {
                    return;
                }
                setText(carObj.get(viewPagerPosition));
                break;
            case R.id.rightButton:
                // Clamps at the last page, index 4 for the five icons.
                if (viewPagerPosition == icons.length - 1) {
                    viewPagerPosition = icons.length - 1;
                } else {
                    viewPagerPosition++;
                }
                viewPager.setCurrentItem(viewPagerPosition);
                if (carObj==null||carObj.size()==0||carObj.size()!=icons.length) {
                    return;
                }
                setText(carObj.get(viewPagerPosition));
                break;
        }
    }


    private void setText(GetMeterAllReturnInfo info) {
        car.setText(info.getName());
        // Both fares go through AmountUtils.changeF2Y and get the 元 suffix; load, volume and size
        // are shown as returned.
        price.setText(AmountUtils.changeF2Y(info.getStartFare()) + "元");
        price_r.setText(AmountUtils.changeF2Y(info.getBeyondFare()) + "元");
        load.setText(info.getLoad());
        volume.setText(info.getVolume());
        // For example, a starting distance of 5 gives 每5公里起步价.
        content.setText("每" + info.getStartDistance() + "公里起步价");
        longAndWide.setText(info.getSize());
    }


    /**
     * Pager adapter with one ImageFragment per icon; getIconResId fulfils IconPagerAdapter using
     * the same array.
     */
    class VAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
        public VAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The modulo keeps any position inside icons, though getCount already limits positions
            // to 0 through 4.
            return ImageFragment.newInstance(icons[position % icons.length]);
        }

        @Override
        public int getIconResId(int index) {
            return icons[index % icons.length];
        }

        @Override
        public int getCount() {
            return icons.length;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter teardown runs after the activity's own.
        presenter.onDestroy();
    }
}
