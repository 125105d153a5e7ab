package cn.com.prinoto.model.bean.base;

import java.io.Serializable;

/**
 * 接口报文body的基类。Gson按子类的字段解析body，
 * praseJsonObj再补充Gson不能直接映射的数据
 */
public abstract class Body implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * @param json body的JSON文本
     */
    public abstract Body praseJsonObj(String json);
}
