/*
 * Builds a province, city and district tree from SAX events. An opening tag creates a fresh model
 * and reads its name from the first attribute, and for a district also the zipcode from the
 * second; a closing tag attaches the finished object to its parent. The current objects carry
 * state between events, so districts must sit inside cities and cities inside provinces. After
 * parsing, getProvinces returns the accumulated list.
 */
package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.parser;

import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.model.CityModel;
import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.model.DistrictModel;
import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析xml用的类
 * 
 */
public class AreaXmlHandler extends DefaultHandler {


	@Override
	public void characters(char[] ch, int start, int length) {
	}

	@Override
	public void endElement(String uri, String localName, String name) {
		// Compares the qualified name, the third argument; closing tags with any other name change
		// nothing.
		if (name.equals("district")) {
			// 将区/县加入城市中
			currentCity.getDistrictList().add(currentDistrict);
		} else if (name.equals("city")) {
			// 将城市加入省份中
			currentProvince.getCityList().add(currentCity);
		} else if (name.equals("province")) {
			// 将省份加入省份列表中
			provinces.add(currentProvince);
		}
	}

	/**
	 * 返回解析以后的结果
	 * 
	 * @return List<ProvinceModel>
	 */
	public List<ProvinceModel> getProvinces() {
		return provinces;
	}

	/**
	 * 省级列表
	 */
	private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();


	@Override
	public void startDocument() {
	}

	/**
	 * 当前省份
	 */
	ProvinceModel currentProvince = new ProvinceModel();

	/**
	 * 当前城市
	 */
	CityModel currentCity = new CityModel();

	/**
	 * 当前区/县
	 */
	DistrictModel currentDistrict = new DistrictModel();

	@Override
	public void startElement(String uri, String name, String qName, Attributes attributes) {
		// 开始解析
		if (qName.equals("province")) {
			// Each province gets a new empty city list so that later closing city tags have
			// somewhere to append.
			currentProvince = new ProvinceModel();
			currentProvince.setName(attributes.getValue(0));
			currentProvince.setCityList(new ArrayList<CityModel>());
		} else if (qName.equals("city")) {
			currentCity = new CityModel();
			currentCity.setName(attributes.getValue(0));
			currentCity.setDistrictList(new ArrayList<DistrictModel>());
		} else if (qName.equals("district")) {
			// 记录当前的区/县对象
			currentDistrict = new DistrictModel();
			currentDistrict.setName(attributes.getValue(0));
			// Attributes are read by position, so each district tag must carry its name first and
			// its zipcode second.
			currentDistrict.setZipcode(attributes.getValue(1));
		}
	}
}
