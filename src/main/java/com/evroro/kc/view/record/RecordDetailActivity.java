/*
 * Shows one order record read-only. onCreate copies every value from the launching Intent's extras
 * into fields, writes them into the views bound by ButterKnife, and shows the waypoint block only
 * when both waypoint strings are present. The extra keys must match the ones
 * RecordListFragment.onItemClick puts. The only interaction is the call row, which opens the
 * dialer with the stored customer phone.
 */
package com.evroro.kc.view.record;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroro.kc.R;
import com.evroro.kc.contract.record.RecordDetailContract;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.view.BaseActivity;

/**
 * 记录详情Activity
 */
public class RecordDetailActivity extends BaseActivity implements RecordDetailContract.View {

    @BindView(R.id.actionTitle)
    TextView actionTitle;
    @BindView(R.id.time)
    TextView timeTv;
    @BindView(R.id.orderNumber)
    TextView orderNumberTv;
    @BindView(R.id.start_address)
    TextView start_address;
    @BindView(R.id.start_address_detail)
    TextView start_address_detail;
    @BindView(R.id.end_address_detail)
    TextView end_address_detail;
    @BindView(R.id.end_address)
    TextView end_address;
    @BindView(R.id.carType)
    TextView carTypeTv;
    @BindView(R.id.remark)
    TextView remarkTv;
    @BindView(R.id.money)
    TextView moneyTv;
    @BindView(R.id.customerNameAndPhone)
    TextView customerNameAndPhone;
    @BindView(R.id.centerLayout)
    View centerLayout;
    @BindView(R.id.cStart_address)
    TextView centerAddressTv;
    @BindView(R.id.cStart_address_detail)
    TextView centerAddressDetailTv;


    /**
     * time and money default to -1 when their extra is absent, while other and fee default to 0.
     * other and fee are read but never displayed in this class.
     */
    long time, money, other, fee;
    String startAddress, endAddress, startDetailAddress, endDetailAddress;
    String centerAddress, centerAddressDetail;
    String carType, remark, customerName, customerPhone, orderNumber;
    int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);

        // recordKey 1 and 2 each select their own title. Any other value, including the default 0
        // when the extra is missing, gets the cancelled title.
        type = getIntent().getIntExtra("recordKey", 0);
        if (type == 1) {
            actionTitle.setText(getResources().getString(R.string.ing));
        } else if (type == 2) {
            actionTitle.setText(getResources().getString(R.string.b200_b230_done));
        } else {
            actionTitle.setText(getResources().getString(R.string.b200_b230_cancel));
        }
        time = getIntent().getLongExtra("time", -1);
        orderNumber = getIntent().getStringExtra("orderNumber");
        startAddress = getIntent().getStringExtra("startAddress");
        startDetailAddress = getIntent().getStringExtra("startDetailAddress");
        endAddress = getIntent().getStringExtra("endAddress");
        endDetailAddress = getIntent().getStringExtra("endDetailAddress");

        centerAddress = getIntent().getStringExtra("center_address");
        centerAddressDetail = getIntent().getStringExtra("center_address_detail");

        carType = getIntent().getStringExtra("carType");
        remark = getIntent().getStringExtra("remark");
        money = getIntent().getLongExtra("money", -1);
        customerName = getIntent().getStringExtra("customerName");
        customerPhone = getIntent().getStringExtra("customerPhone");
        other = getIntent().getLongExtra("other", 0);
        fee = getIntent().getLongExtra("fee", 0);


        timeTv.setText(CommonUtil.get_MD_DateTimeStringA(time));
        // String concatenation turns a missing orderNumber into the text "null" after the label;
        // the remark line on 103 behaves the same way.
        orderNumberTv.setText(getResources().getString(R.string.b200_order_number) + orderNumber);
        start_address.setText(startAddress);
        start_address_detail.setText(startDetailAddress);
        end_address.setText(endAddress);
        end_address_detail.setText(endDetailAddress);
        carTypeTv.setText(carType);
        remarkTv.setText(getResources().getString(R.string.remark) + remark);
        // The raw long from the extra goes through AmountUtils.changeF2Y, and the ￥ sign is then
        // prefixed to the result.
        moneyTv.setText("￥" + AmountUtils.changeF2Y(money));
        // The two spaces separate name and phone in a single TextView. A null in either one prints
        // as "null".
        customerNameAndPhone.setText(customerName + "  " + customerPhone);

        // Both waypoint name and detail must be non-empty for the block to show. There is no else
        // branch, so otherwise centerLayout keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(centerAddress) && !TextUtils.isEmpty(centerAddressDetail)) {
            centerLayout.setVisibility(View.VISIBLE);
            centerAddressTv.setText(centerAddress);
            centerAddressDetailTv.setText(centerAddressDetail);
        }
    }

    @OnClick({R.id.callLayout})
    public void onClick() {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is involved.
        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerPhone));
        startActivity(call);
    }


    /**
     * Left empty because this screen takes all its data from the Intent and starts no loading of
     * its own.
     */
    @Override
    public void showProgress(String message) {

    }

    @Override
    public void dismissProgress() {

    }

}
