/*
 * Hosts one of four web bridge fragments in a single activity. launch builds an explicit intent
 * carrying the fragment index and any extra string pairs; onCreate reads the index back, checks
 * its range, builds the matching fragment with the entry URL from the JsbridgeEntryUrl extra, and
 * places it in the main content container. A missing intent, an index out of range or no matching
 * fragment finishes the activity at once.
 */
package com.solvovia.itoumi.module.webpage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.webpage.fragment.BuyWebFragment;
import com.solvovia.itoumi.module.webpage.fragment.CommJSPageFragment;
import com.solvovia.itoumi.module.webpage.fragment.CreateDWAccountFragment;
import com.solvovia.itoumi.module.webpage.fragment.RecommProductDetailFragment;

import java.util.Map;

public class BaseJSWebContainerActivity extends FragmentActivity {

		public static final int INDEX_NONE = -1;
		public static int indexCounter = INDEX_NONE;
		/**
		 * Indices come from the shared counter in declaration order starting at -1: 0 for the
		 * common page up to 3 for the buy page, and 4 for INDEX_COUNT, which bounds the valid
		 * range.
		 */
		public static final int INDEX_COMM_PAGE  = ++indexCounter;
		public static final int INDEX_CREATE_ACCOUNT  = ++indexCounter;
		public static final int INDEX_RECOMM_DETAIL  = ++indexCounter;
		public static final int INDEX_BUY_WEB = ++indexCounter;
		public static final int INDEX_COUNT = ++indexCounter;
		
		/**
		 * Kept so that createFragment can read extras after onCreate stores the launching intent.
		 */
		Intent intent = null;
		private Fragment currentFragment = null;
		
		private Fragment createFragment(int fragmentIndex) {
			Fragment result = null;
			
			// Starts empty so a fragment can still be built when no intent is stored; a missing
			// extra gives null instead.
			String entryUrl = "";
			if(intent != null){
				entryUrl = intent.getStringExtra("JsbridgeEntryUrl");
			}
			
			if(INDEX_COMM_PAGE == fragmentIndex){
				result = new CommJSPageFragment(entryUrl);
			}else if(INDEX_CREATE_ACCOUNT == fragmentIndex){
				result = new CreateDWAccountFragment(entryUrl);
			}else if(INDEX_RECOMM_DETAIL == fragmentIndex){
				result = new RecommProductDetailFragment(entryUrl);
			}else if(INDEX_BUY_WEB == fragmentIndex){
				result = new BuyWebFragment(entryUrl);
			}
			
			return result;
		}
		
		public static boolean launch(Activity srcActivity, int fragmentIndex, int requestCode, Map<String, String> extraInfoMap) {
			boolean result = true;
			
			if(srcActivity != null  
					&& fragmentIndex > INDEX_NONE
					&& fragmentIndex < INDEX_COUNT){
				Intent intent = new Intent();
				intent.setClassName(srcActivity.getPackageName(),
						BaseJSWebContainerActivity.class.getName());
				intent.putExtra("fragment_index", fragmentIndex);
				
				if(extraInfoMap != null){
					for(Map.Entry<String, String> entry : extraInfoMap.entrySet()){
						intent.putExtra(entry.getKey(), entry.getValue());
					}
				}
				
				// Only request codes above 1000 ask for a result: 1001 starts for a result, while
				// 0 or 1000 start a plain activity.
				if(requestCode > 1000)
					srcActivity.startActivityForResult(intent, requestCode);
				else
					srcActivity.startActivity(intent);
			}else{
				result = false;
			}
			
			return result;
		}
		
	    
	    @Override
	    public void onBackPressed(){
	    	
	    	// Back finishes the activity only once a fragment has been placed; the default back
	    	// handling is never called.
	    	if(currentFragment != null){
	    		finish();
	    	}
	    }
	    
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_jsbridge_webcontainer);
			
			intent = getIntent();	
			if(intent == null){
				finish();
				return;
			}
			
			// A missing index reads as -1, which the range check below rejects.
			int fragmentIndex = intent.getIntExtra("fragment_index", -1);
			
			if(fragmentIndex < 0 || fragmentIndex >= INDEX_COUNT){
				finish();
				return;
			}
			
			currentFragment = createFragment(fragmentIndex);
			if(currentFragment == null){
				finish();
				return;
			}else{
				FragmentManager fragmentManager = this.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
			    transaction.replace(R.id.main_content, currentFragment);
				transaction.commit();
			}
		}

		
	    @Override
	    public View onCreateView(String name, Context context, AttributeSet attrs) {
	        return super.onCreateView(name, context, attrs);
	    }
	    
	    @Override
	    protected void onResume(){
	    	super.onResume();
	    	
	    }
		
}
