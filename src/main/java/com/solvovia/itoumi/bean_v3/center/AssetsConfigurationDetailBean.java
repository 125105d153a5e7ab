package com.solvovia.itoumi.bean_v3.center;

import java.io.Serializable;

/**
 * One product of a group order's product list (GroupDealDetailVoBean's detailList). No caller
 * reads its fields yet, so it holds none.
 */
public class AssetsConfigurationDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
