/*
 * Holds one question entry as four strings (a serial value, the question text, the answer and a
 * type), all set by the constructor and each replaceable through a setter.
 */
package com.fentatix.data;

public class QuestionDetailsData {
	
	/**
	 * The answer is an ordinary mutable field, so setStrAnswer can record a new answer on the same
	 * object.
	 */
	String strSN,strQuestion,strAnswer,strType;

	public String getStrSN() {
		return strSN;
	}

	public void setStrSN(String strSN) {
		this.strSN = strSN;
	}

	public String getStrQuestion() {
		return strQuestion;
	}

	public void setStrQuestion(String strQuestion) {
		this.strQuestion = strQuestion;
	}

	public String getStrAnswer() {
		return strAnswer;
	}

	public void setStrAnswer(String strAnswer) {
		this.strAnswer = strAnswer;
	}

	public String getStrType() {
		return strType;
	}

	public void setStrType(String strType) {
		this.strType = strType;
	}

	public QuestionDetailsData(String strSN, String strQuestion,
			String strAnswer, String strType) {
		super();
		this.strSN = strSN;
		this.strQuestion = strQuestion;
		this.strAnswer = strAnswer;
		this.strType = strType;
	}
}
