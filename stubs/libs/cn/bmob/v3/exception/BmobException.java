// A small stand-in for the Bmob SDK's BmobException (cn.bmob.v3), written from this app's calls: a type only.
package cn.bmob.v3.exception;

/**
 * Carries no error code, unlike Bmob's BmobException, whose getErrorCode reports one.
 */
public class BmobException extends Exception {
}
