/*
 * Handles a tap that opens the purchase agreement screen by gathering a description and URL for
 * each of three agreements (loan, investment services, assignment of debt) from the activity's
 * loaded product. It passes them together in one ProtocolBean to BuyProtocolActivity. When the
 * product carries a purchase agreement list, the values come from matching its entries by key;
 * otherwise the product's own per-agreement getters supply them. A tap before productDaily is set
 * does nothing.
 */
package com.solvovia.itoumi.module.buy.ui.activity.daily;

import android.view.View;

import com.solvovia.itoumi.bean_v2.ProductAppendInfoBean;
import com.solvovia.itoumi.bean_v2.ProtocolBean;
import com.solvovia.itoumi.module.buy.ui.activity.BuyProtocolActivity;

import java.util.ArrayList;

class AgreementClickListener implements View.OnClickListener {
    final BuyDailyActivity activity;

    AgreementClickListener(BuyDailyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // In the list branch, an agreement with no matching entry keeps these empty strings, so it
        // reaches ProtocolBean as an empty description and URL.
        String loanAgreementDesc = "";
        String loanAgreementUrl = "";
        String investmentServicesAgreementDesc = "";
        String investmentServicesAgreementUrl = "";
        String assignmentOfDebtAgreementDesc = "";
        String assignmentOfDebtAgreementUrl = "";
        if (this.activity.productDaily != null) {
            ArrayList<ProductAppendInfoBean> protocols = this.activity.productDaily.getPurchaseAgreement();
            // A null or empty list falls back to the product's per-agreement fields, which are
            // copied as returned.
            if (protocols == null || protocols.size() <= 0) {
                loanAgreementDesc = this.activity.productDaily.getLoanAgreementDesc();
                loanAgreementUrl = this.activity.productDaily.getLoanAgreementUrl();
                investmentServicesAgreementDesc = this.activity.productDaily.getInvestmentServicesAgreementDesc();
                investmentServicesAgreementUrl = this.activity.productDaily.getInvestmentServicesAgreementUrl();
                assignmentOfDebtAgreementDesc = this.activity.productDaily.getAssignmentOfDebtAgreementDesc();
                assignmentOfDebtAgreementUrl = this.activity.productDaily.getAssignmentOfDebtAgreementUrl();
            } else {
                for (ProductAppendInfoBean pr : protocols) {
                    String appendInfoKey = pr.getAppendInfoKey();
                    // Entries with any other key are ignored, and if a key appears twice the later
                    // entry's description and URL replace the earlier ones.
                    switch (appendInfoKey) {
                        case "loanAgreement":
                            loanAgreementDesc = pr.getAppendInfoDesc();
                            loanAgreementUrl = pr.getAppendInfoUrl();
                            break;
                        case "investmentServicesAgreement":
                            investmentServicesAgreementDesc = pr.getAppendInfoDesc();
                            investmentServicesAgreementUrl = pr.getAppendInfoUrl();
                            break;
                        case "assignmentOfDebtAgreement":
                            assignmentOfDebtAgreementDesc = pr.getAppendInfoDesc();
                            assignmentOfDebtAgreementUrl = pr.getAppendInfoUrl();
                            break;
                    }
                }
            }
            // The bean is built and launched only inside the non-null product check, so
            // BuyProtocolActivity always receives all six values.
            ProtocolBean protocolBean = new ProtocolBean();
            protocolBean.setLoanAgreementDesc(loanAgreementDesc);
            protocolBean.setLoanAgreementUrl(loanAgreementUrl);
            protocolBean.setInvestmentServicesAgreementDesc(investmentServicesAgreementDesc);
            protocolBean.setInvestmentServicesAgreementUrl(investmentServicesAgreementUrl);
            protocolBean.setAssignmentOfDebtAgreementDesc(assignmentOfDebtAgreementDesc);
            protocolBean.setAssignmentOfDebtAgreementUrl(assignmentOfDebtAgreementUrl);
            BuyProtocolActivity.start(this.activity, protocolBean);
        }
    }
}
