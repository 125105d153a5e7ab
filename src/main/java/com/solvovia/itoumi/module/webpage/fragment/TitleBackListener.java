/*
 * Handles taps on title-bar items for a RecommProductDetailFragment: an item whose detail point is
 * "ID_BACK" finishes the hosting activity, and every other item is ignored.
 */
package com.solvovia.itoumi.module.webpage.fragment;

import android.view.View;

import cn.com.taldelio.view.TitleBar;

class TitleBackListener implements TitleBar.OnTitleItemActionListener {
        final RecommProductDetailFragment fragment;

        TitleBackListener(RecommProductDetailFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onTitleItemAction(View titleItem, String actionPoint, String detailPoint, String detailValue) {
            // A String switch throws NullPointerException if detailPoint is null.
            switch (detailPoint) {
                case "ID_BACK":
                    fragment.getActivity().finish();
                    break;
            }

        }
    }
