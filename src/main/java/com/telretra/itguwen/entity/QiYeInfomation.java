/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.telretra.itguwen.entity;

public class QiYeInfomation {

}
