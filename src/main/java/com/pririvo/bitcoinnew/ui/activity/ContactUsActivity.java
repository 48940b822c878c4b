package com.pririvo.bitcoinnew.ui.activity;

import android.widget.TextView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.base.activity.TopBarActivity;

/**
 * 联系我们: shows the title and the two contact texts passed in the extras "title", "title_name"
 * and "content".
 */
public class ContactUsActivity extends TopBarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initContent() {
        TextView titleName = findViewById(R.id.tv_contact_title_name);
        TextView content = findViewById(R.id.tv_contact_content);
        titleName.setText(getIntent().getStringExtra("title_name"));
        content.setText(getIntent().getStringExtra("content"));
    }

    @Override
    protected void initWindowView() {
        setTitle(getIntent().getStringExtra("title"));
    }
}
