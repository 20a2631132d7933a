/*
 * Holds an error result's code and message, set once in the constructor and only read afterwards.
 */
package iams.rfserver;

/**
 * 오류 응답 (XML result) 정보
 */
public class ResponseVO {
	private String code;
	private String message;

	public ResponseVO(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
