/*
 * Declares a bean that has no fields or methods.
 */
package com.elvitro.news.bean;

public class QuestionBean {
}
