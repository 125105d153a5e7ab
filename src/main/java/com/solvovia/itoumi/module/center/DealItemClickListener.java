/*
 * Opens the detail web page of the tapped deal record in the single-task web activity, passing the
 * fixed value 204. The url comes from the activity's displayData.
 */
package com.solvovia.itoumi.module.center;

import android.view.View;
import android.widget.AdapterView;

import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;

class DealItemClickListener implements AdapterView.OnItemClickListener {
   final CenterVirtualDealActivity activity;

   DealItemClickListener(CenterVirtualDealActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      // position - 1 skips the list's header row
      String url = this.activity.displayData.getRecordList().get(position - 1).getDetaiUrl();
      WebPageActivity_SingTask.launch(this.activity, url, 204);
   }
}
