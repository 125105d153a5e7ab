/*
 * Maps the selected server radio button to a base URL and writes it to ApiUrls at once. Each fixed
 * option sets its own fixed URL, while the custom option builds one from the activity's text
 * field.
 */
package com.solvovia.itoumi.module.other;

import android.widget.RadioGroup;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.R;

class AppIpRadioListener implements RadioGroup.OnCheckedChangeListener{

    final AppIpAddChangerActivity activity;

    AppIpRadioListener(AppIpAddChangerActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.server1:
                ApiUrls.setBaseUrl("http://10.100.142.50:9090");
                break;
            case R.id.server2:
                ApiUrls.setBaseUrl("http://10.100.138.14:8181");
                break;
            case R.id.server3:
                ApiUrls.setBaseUrl("http://10.10.105.154:8080");
                break;
            case R.id.server4:
                ApiUrls.setBaseUrl("http://10.10.107.186:8080");
                break;
            case R.id.server5:
                ApiUrls.setBaseUrl("http://10.10.105.156:8080");
                break;
            case R.id.server6:
                ApiUrls.setBaseUrl("http://203.0.113.10:8945");
                break;
            case R.id.online_back:
                ApiUrls.setBaseUrl("http://service-back.example");
                break;
            case R.id.online_back2:
                ApiUrls.setBaseUrl("http://service-back2.example");
                break;
            case R.id.online:
                ApiUrls.setBaseUrl("http://service.example");
                break;
            case R.id.custom:
                String baseUrl = "http://"+activity.customUrlInput.getText().toString().trim();
                if (!baseUrl.equals("http://")) {
                    ApiUrls.setBaseUrl(baseUrl);
                }
                break;
        }
    }
}
