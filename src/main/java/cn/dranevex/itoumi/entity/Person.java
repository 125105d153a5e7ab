/*
 * Holds a name, address and age that can only be set through the constructor, because the setters
 * are private.
 */
package cn.dranevex.itoumi.entity;

import java.io.Serializable;

/**
 * 用于保存用户信息的类
 */
public final class Person implements Serializable {
	private static final long serialVersionUID = 4635724692271482365L;
	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 年龄
	 */
	private int age;

	/**
	 * The empty-string and zero defaults are overwritten at once, so the fields end up exactly as
	 * passed, null included.
	 */
	public Person(String name, String address, int age) {
		this.name = "";
		this.address = "";
		this.age = 0;
		this.name = name;
		this.address = address;
		this.age = age;
	}

	private void setAge(int age){
		this.age = age;
	}
	
	private void setAddress(String address){
		this.address = address;
	}
	
	private void setName(String name){
		this.name = name;
	}
	
	/**
	 * @return 信息的年龄
	 */
	public final int getAge() {
		return age;
	}

	/**
	 * @return 信息的地址
	 */
	public final String getAddress() {
		return address;
	}

	/**
	 * @return 信息的名字
	 */
	public final String getName() {
		return name;
	}

}
