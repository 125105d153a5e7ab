package cn.com.prinoto.model.bean.base;

/**
 * The body of a server response (the "body" key beside "header"). Each response type extends it;
 * ComJsonUtils maps the body's JSON onto the subclass and then hands the same text to
 * praseJsonObj for the fields the mapping cannot fill.
 */
public abstract class Body implements java.io.Serializable {

    public abstract Body praseJsonObj(String json);
}
