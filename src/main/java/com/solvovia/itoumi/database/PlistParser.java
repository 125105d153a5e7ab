/*
 * SAX handler that turns a plist-style XML document of dict, key, array and string elements into
 * nested LinkedHashMap and ArrayList objects. startElement pushes a new container onto the front
 * of a stack and links it into its parent. endElement stores the collected text into the container
 * on top and pops closed containers. getResult returns the last container popped, which for a
 * well-formed document is the outermost one.
 */
package com.solvovia.itoumi.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 读取sqllite数据库配置文件
 *
 */
public class PlistParser extends DefaultHandler{
    /**
     * The front element is the container being filled. A nested dict must sit inside an array and
     * a nested array inside a dict, because startElement casts the parent to those types.
     */
    private LinkedList<Object> stack = new LinkedList<Object>();
    private Object result;
    /**
     * Set by the plist tag and cleared by the first dict or array, which becomes the root instead
     * of being added to a parent.
     */
    private boolean inPlist = false;
    private boolean inKey = false;
    private String currentKey;
    private StringBuffer textBuffer = new StringBuffer();
    private boolean inString = false;
    
    /**
     * 返回解析结果
     * @return
     */
    public LinkedHashMap getResult() {
        return (LinkedHashMap)result;
    }
    
    @Override
    public void characters(char[] chars, int start, int length) {
        if (length > 0) {
            textBuffer.append(chars,start,length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (localName == null || localName.length() == 0) {
            localName = qName;
        }
        if (this.inKey) {
            this.currentKey = textBuffer.toString();
        }

        if (this.inString) {
            // Example: for plist, dict, key 1.0, array, string S, closing key sets currentKey to
            // 1.0, opening array puts a new list under 1.0, closing string adds S to it, and
            // closing array then dict leaves result as the map {1.0=[S]}.
            if (LinkedHashMap.class.equals(this.stack.get(0).getClass())) {
                ((LinkedHashMap)this.stack.get(0)).put(this.currentKey, textBuffer.toString());
            } else if (ArrayList.class.equals(this.stack.get(0).getClass())) {
                ((ArrayList)this.stack.get(0)).add(textBuffer.toString());
            }
        }

        if ("key".equals(localName)) {
            this.inKey  = false;
        }

        if ("string".equals(localName)) {
            this.inString = false;
        }

        if ("array".equals(localName)) {
            this.result = this.stack.removeFirst();
        }

        if ("dict".equals(localName)) {
            this.result = this.stack.removeFirst();
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Reset on every start tag, so the text seen at an end tag is only what followed the most
        // recent start tag.
        textBuffer = new StringBuffer();
        if (localName == null || localName.length() == 0) {
            localName = qName;
        }

        if ("plist".equals(localName)) {
            this.inPlist = true;
        }

        if ("dict".equals(localName)) {
            if (inPlist) {
                this.stack.addFirst(new LinkedHashMap());
                this.inPlist = !this.inPlist;
            } else {
                ArrayList list = (ArrayList)this.stack.get(0);
                this.stack.addFirst(new LinkedHashMap());
                list.add(this.stack.get(0));
            }
        }

        if ("key".equals(localName)) {
            this.inKey = true;
        }

        if ("array".equals(localName)) {
            if (inPlist) {
                this.stack.addFirst(new ArrayList());
                this.inPlist = !this.inPlist;
            } else {
                LinkedHashMap map = (LinkedHashMap)this.stack.get(0);
                ArrayList list = new ArrayList();
                this.stack.addFirst(list);
                map.put(this.currentKey, list);
            }
        }

        if ("string".equals(localName)) {
            this.inString = true;
        }
    }
}
