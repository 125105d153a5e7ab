/*
 * Routes taps on the asset management page to AssetManagementFragment_V3, and each case reads or
 * changes that fragment's fields directly, such as lastRefreshTime, popupWindow, pageState and its
 * layouts. Some taps open other screens through Navigator, and some start loads through the
 * fragment's loaders. The help and exchange taps share one 500 ms guard. The panel_nav taps step
 * from navLayout1 through navLayout3, and the final step dismisses popupWindow and saves the asset
 * data flag.
 */
package com.solvovia.itoumi.module.center.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.bean_v2.CenterNoPayListBean;
import com.solvovia.itoumi.buy.type.BuyParams;
import com.solvovia.itoumi.buy.type.BuyType;
import cn.com.taldelio.utils.TransUtil;
import com.solvovia.itoumi.tools.UserSession;

import java.util.Calendar;

class AssetManagementClickListener implements View.OnClickListener
{
    final AssetManagementFragment_V3 fragment;

    AssetManagementClickListener( AssetManagementFragment_V3 parent )
    {
        this.fragment = parent;
    }

    @Override public void onClick( View view )
    {
        switch( view.getId() ) {
          case R.id.help_icon: {
            // The help icon and the exchange button read and write the same
            // fragment.lastRefreshTime, so a tap on one also blocks the other. For example, a help
            // tap at 10000 ms followed by an exchange tap at 10300 ms gives a gap of 300, which is
            // not over 500, so the exchange tap is dropped.
            long currentTime = Calendar.getInstance().getTimeInMillis();

            // 500毫秒内的重复点击不处理
            if( ( currentTime - fragment.lastRefreshTime ) > 500 ) {
                fragment.lastRefreshTime = currentTime;

                fragment.showAssetMenu();
            }
          }
            break;

          case R.id.panel_nav3:
            // The flag is saved only when a popup exists to dismiss. With popupWindow null, this
            // tap does nothing.
            if( fragment.popupWindow != null ) {
                fragment.popupWindow.dismiss();

                UserSession.saveAssetDataFlag( fragment.getContext(), true );
            }

            break;

          case R.id.btn_exchange: {
            long currentTime = Calendar.getInstance().getTimeInMillis();

            // The test is strictly greater, so a gap of exactly 500 ms is still ignored.
            if( ( currentTime - fragment.lastRefreshTime ) > 500 ) {
                fragment.lastRefreshTime = currentTime;

                fragment.hidePopupAnimated();
            }
          }
            break;

          // The background, the close icon and the cancel button all hide the popup the same way,
          // with no time guard.
          case R.id.rl_setting_menu_deleg:
          case R.id.setting_menu_close_icon:
          case R.id.btn_cancel:

            fragment.hidePopupAnimated();

            break;

          case R.id.asset_abroad_asset_layout:
          case R.id.abroad_assets_layout: {
        	      //海外资产部分逻辑
              if( fragment.assetsUser != null ) {
                  // Only abroad status "2" opens the overseas product screen. Any other status, or
                  // a null assetsUser, leaves the tap with no effect.
                  if( "2".equals( fragment.assetsUser.getAbroadStatus() ) ) {
                      // 进入海外产品
                      Navigator.startAssetOverseasProduct( fragment.activity );
                }
            }
          }

        
            break;

          case R.id.rl_no_login:


            // Only a tap with no saved user id opens the login screen, on tab 2.
            if( TextUtils.isEmpty( UserSession.getUserId( fragment.getActivity() ) ) ) {

                // 未登入直接进入登入页面
                Navigator.startLoginMobileWithTab( fragment.getActivity(), 2 );

            }
            else {
                if( TextUtils.isEmpty( UserSession.getRealName( fragment.getActivity() ) ) ) {
                }

            }

            break;

          case R.id.simple_login:

            // Handled the same way as rl_no_login.
            if( TextUtils.isEmpty( UserSession.getUserId( fragment.getActivity() ) ) ) {

                // 未登入直接进入登入页面
                Navigator.startLoginMobileWithTab( fragment.getActivity(), 2 );

            }
            else {
                if( TextUtils.isEmpty( UserSession.getRealName( fragment.getActivity() ) ) ) {
                }

            }

            break;

          case R.id.abroad_virtual_draw_ensure:

        	  // pageState records which action started the load: 2 for this draw and 1 for the
        	  // purchase below. It is set before executeTask runs.
        	  BuyParams drawParams=new BuyParams();
              drawParams.setBuyType( BuyType.BUY_ABROAD_VIRTUAL_DRAW);
              fragment.pageState = 2;
              fragment.assetDataLoader.executeTask(drawParams );
              break;
          
          case R.id.abroad_virtual_ensure:

              BuyParams buyParams=new BuyParams();
              buyParams.setBuyType( BuyType.BUY_ABROAD_VIRTUAL );
              fragment.pageState = 1;
              fragment.assetDataLoader.executeTask(buyParams );

              break;
          case R.id.abroad_virtual_warn:

              // Passes the reason from assetsUser to the warning screen, so assetsUser must
              // already be loaded when this tap arrives.
              Navigator.startAccountWarn(fragment.activity,fragment.assetsUser.getReason());

              break;

            case R.id.relativeLayout_earn_update:

                // The open-account flow is given the fragment's assetDataCallback, the same
                // callback object the fragment uses for its asset data.
                fragment.dataLoader.startLoginOpenAccount(fragment.assetDataCallback);

                break;

          case R.id.panel_nav1:
              fragment.navLayout1.setVisibility(View.GONE);
              fragment.navLayout2.setVisibility(View.VISIBLE);
              // showAltPanel picks the section shown after the first step: the balance section
              // when set, otherwise the earning section.
              if(fragment.showAltPanel) {
                  fragment.balanceSection.setVisibility(View.VISIBLE);
                  fragment.earningSection.setVisibility(View.GONE);
              } else {
            	  fragment.balanceSection.setVisibility(View.GONE);
            	  fragment.earningSection.setVisibility(View.VISIBLE);
            	  
            	  //境外前段逻辑（境外资产布局显示时固定收益区高度）
		          if(fragment.abroadLayout.getVisibility() == View.VISIBLE){         	
			          // 170 dp is converted to pixels for the screen density. For example, at
			          // density 2.0 the section is fixed at 340 px tall and fills the parent's
			          // width.
			          LinearLayout.LayoutParams earningParams = new LinearLayout.LayoutParams(
			                  LinearLayout.LayoutParams.MATCH_PARENT, TransUtil.dip2px(fragment.activity,170f));
			          
			          fragment.earningSection.setLayoutParams(earningParams);
			      }
              }

              break;
          case R.id.ll_assets_no_pay:
              // The orders held from an earlier tap are dropped, so jumpToNoPay loads them as they
              // stand and opens them when the answer arrives.
              fragment.noPayList = new CenterNoPayListBean();
              fragment.jumpToNoPay();
              break;
          case R.id.rmb_layout:
              Navigator.startAssetP2pProduct(fragment.activity);
              break;
          case R.id.panel_nav2:
              // With showAltPanel set, the steps go on to navLayout3. Otherwise this second step
              // ends them the way panel_nav3 does, by dismissing the popup and saving the flag.
              if(fragment.showAltPanel) {
                  fragment.navLayout2.setVisibility(View.GONE);
                  fragment.navLayout3.setVisibility(View.VISIBLE);
              } else {

                  if (fragment.popupWindow != null) {
                      fragment.popupWindow.dismiss();
                      UserSession.saveAssetDataFlag(fragment.getContext(), true);
                  }
              }
              break;
            default:
                break;
        }
    }

}
