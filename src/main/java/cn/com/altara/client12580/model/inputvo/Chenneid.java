/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package cn.com.altara.client12580.model.inputvo;

public class Chenneid {
}
