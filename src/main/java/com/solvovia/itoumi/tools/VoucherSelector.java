/*
 * Marks vouchers in a VoucherListBean as selected and keeps the bean's selected total and count
 * strings in step. clearSelection unselects everything, while the two select methods only ever set
 * flags to true, so flags from an earlier selection stay set unless clearSelection runs first.
 */
package com.solvovia.itoumi.tools;

import com.solvovia.itoumi.bean_v2.VoucherBean;
import com.solvovia.itoumi.bean_v2.VoucherListBean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 根据加息券的数量和限额，自动选中列表中可供选择的加息券
 */
public class VoucherSelector {
	
	/**
	 * 取消所有加息券的选中状态（即不使用任何加息券）
	 * @param voucherList
	 */
	public static VoucherListBean clearSelection(VoucherListBean voucherList){
		for (int i = 0; i < voucherList.getList().size(); i++) {
			voucherList.getList().get(i).setSelectedFlag(false);
		}
		voucherList.setSelectMoney("0");
		voucherList.setSelectCount("0");
		return voucherList;
	}
	
	/***
	 * 按顺序选中总额小于等于 voucherCount 的加息券，超出即停止
	 * （没有则不选中任何一个加息券）
	 */
	public static VoucherListBean selectWithinBalance(VoucherListBean voucherList,String count) {
		//初始化选中券的金额和数量
		voucherList.setSelectMoney("0");
		voucherList.setSelectCount("0");
		
		BigDecimal appleValue = new BigDecimal(0);
		// The budget is the bean's voucherCount cut down to two decimals, e.g. 10.239 becomes
		// 10.23.
		BigDecimal balance = new BigDecimal(voucherList.getVoucherCount()).setScale(2, BigDecimal.ROUND_DOWN);
		
		//加息券最佳数量，-1表示所有数量
		BigDecimal bCount =null;
		if("-1".equals(count)){
			bCount = new BigDecimal(voucherList.getList().size());
		}else{
			bCount = new BigDecimal(count);
		}
		
		int i = 0;
		int selectCount=0;
		// Walks from the front and stops at the first voucher that would push the total over
		// budget: with budget 100 and values 30, 50, 40, the first two are chosen and selectMoney
		// becomes 80.
		while (i < bCount.intValue() && i < voucherList.getList().size()) {
			BigDecimal bigDecimal = new BigDecimal(voucherList.getList().get(i).getGiftValue());
			
			if (appleValue.add(bigDecimal).doubleValue() <= balance.doubleValue()) {
				appleValue = appleValue.add(bigDecimal);
				voucherList.getList().get(i).setSelectedFlag(true);
				//设置总的金额
				voucherList.setSelectMoney(appleValue.toString());
				selectCount++;
				voucherList.setSelectCount(String.valueOf(selectCount));
			} else {
				break;
			}
			i++;
		}
		return voucherList;
	}

	/**
	 * 选中总额小于等于 投资限额 的加息券，并放入 list
	 */
	public static void selectWithinAmount(VoucherListBean voucherList,String count,
			BigDecimal investLimits,ArrayList<VoucherBean> list) {
		// The caller's list is emptied first, so afterwards it holds exactly the vouchers chosen
		// in this call.
		list.clear();
		//初始化选中券的金额和数量
		voucherList.setSelectMoney("0");
		voucherList.setSelectCount("0");

		BigDecimal appleValue = new BigDecimal(0);
		int countInt;
		
		//加息券最佳数量，-1表示所有数量
		if("-1".equals(count)){
			countInt = new BigDecimal(voucherList.getList().size()).intValue(); 
		}else{
			countInt = new BigDecimal(count).intValue(); 
		}
		
		int selectCount=0;
		// Unlike selectWithinBalance, a voucher that does not fit is skipped and the walk goes on:
		// with limit 100 and values 30, 80, 20, the vouchers worth 30 and 20 are selected for a
		// total of 50; only the count cap ends the loop early.
		for (int i = 0; i < voucherList.getList().size(); i++) {
			BigDecimal bigDecimal = new BigDecimal(voucherList.getList().get(i).getGiftValue());
			
			if (countInt <= 0) {
				break;
			}else{
				if (appleValue.add(bigDecimal).doubleValue() <= investLimits.doubleValue()) {
					countInt--;
					appleValue = appleValue.add(bigDecimal);
					voucherList.getList().get(i).setSelectedFlag(true);
					//设置加息券选择列表
					VoucherBean voucherBean = voucherList.getList().get(i);
					list.add(voucherBean);
					//设置总的金额
					voucherList.setSelectMoney(appleValue.toString());
					selectCount++;
					voucherList.setSelectCount(String.valueOf(selectCount));
				}
			}
		}
		
	}
}
