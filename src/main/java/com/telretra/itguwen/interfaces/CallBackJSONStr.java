package com.telretra.itguwen.interfaces;

//回调函数，获取解析json的数据
public interface CallBackJSONStr {

	 	//内部抽象方法
	    public void getJSONStr(String jsonStr);
	    
}
