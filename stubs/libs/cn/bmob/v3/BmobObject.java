// A small stand-in for the Bmob SDK's BmobObject (cn.bmob.v3), written from this app's calls: a type only.
package cn.bmob.v3;

/**
 * Has no objectId or save methods, unlike Bmob's BmobObject.
 */
public class BmobObject {
    public BmobObject() {
    }
}
