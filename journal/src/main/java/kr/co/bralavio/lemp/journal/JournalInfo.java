package kr.co.bralavio.lemp.journal;

/**
 * 저널 내부 데이터 객체
 * 
 *
 */
public class JournalInfo {

	// JournalInfo 타입 코드들
	/** 시스템 에러 로그 */
    public static final int _TYPE_SYS_ERROR = 1;
    /** header request 로그 */
    public static final int _TYPE_REQUEST = 2;
    /** header response 로그 */
    public static final int _TYPE_RESPONSE = 4;
    /** 클라이언트 정보 로그 */
    public static final int _TYPE_CLIENT = 8;
    /** 서버 정보 로그 */
    public static final int _TYPE_SERVER = 16;
    
    // private field

	/** 사용자 ID */
    private String userId;
    /** 전문 입력시간 */
    private long time;
    /**장치 아이디*/
    private String deviceId;
    /**전문타입*/
    private String trCode;
    
    /** 로그타입 (_TYPE_xxx) */
    private int type;
    /** 에러코드 */
    private String errorCode;
    /** 에러정보 */
    private String errorText;
    /** 부가 저널정보 */
    private String infoText;
    
    /**
     * The fields below get no default; they hold whatever is passed, including null, and toString
     * prints null for them.
     */
    private long transactionId;
    private String sessionId;

    private String serverIP;
    private String clientIP;
    
    private boolean result;
    
    private String messageVersion;
    private String smartVersion;
    
	/**
	 * 전문 저널 클래스 생성자
	 */
    public JournalInfo() {

    }
    
    /**
	 * 지정된 정보로 전문 저널 클래스를 생성한다.
	 * @param trID 거래 ID
	 * @param sessionId 세션 ID
	 * @param time 입출력 시간
	 * @param type 로그타입 (_TYPE_xxx)
	 * @param errorCode 에러코드
	 * @param errorText 에러정보
	 * @param infoText 부가 저널정보
	 */
    public JournalInfo(long trID, String sessionId, String deviceId, String trCode, String userId, long time, int type, boolean result, String errorCode, String errorText, String infoText, String serverIP, String clientIP, String messageVersion, String smartVersion) {
        // Uses the same fallback rules as the setters. An object made with the no-argument
        // constructor keeps sessionId, deviceId, trCode and userId null until it is set.
        this.transactionId = trID;
        // sessionId, deviceId and userId become "Unknown" when null or empty, so after this
        // constructor they are never null.
        this.sessionId = (sessionId == null || sessionId.isEmpty()) ? "Unknown" : sessionId;
        this.deviceId = (deviceId == null || deviceId.isEmpty()) ? "Unknown" : deviceId;
        // trCode uses eight zeros as its placeholder instead of "Unknown".
        this.trCode = (trCode == null || trCode.isEmpty()) ? "00000000" : trCode;
        this.userId = (userId == null || userId.isEmpty()) ? "Unknown" : userId;
        this.time = time;
        // type is stored as given and is not checked against the _TYPE_ codes, which are distinct
        // powers of two (1, 2, 4, 8, 16).
        this.type = type;
        this.result = result;
        this.errorCode = errorCode;
        this.errorText = errorText;
        this.infoText = infoText;
        this.serverIP = serverIP;
        this.clientIP = clientIP;
        this.messageVersion = messageVersion;
        this.smartVersion = smartVersion;
     }

    /**
	 * 거래 ID를 설정한다.
	 * @param transactionId 거래 ID
	 */
    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }
    
    /**
	 * 거래 ID 를 반환한다.
	 * @return long 거래 ID
	 */
    public long getTransactionId() {
        return transactionId;
    }
    
    /**
	 * 로그 타입을 설정한다. (_TYPE_xxx)
	 * @param type 로그타입 (_TYPE_xxx)
	 */
    public void setType(int type) {
        this.type = type;
    }
    
    /**
	 * 로그 타입을 반환한다. (_TYPE_xxx)
	 * @return int 로그타입 (_TYPE_xxx)
	 */
    public int getType() {
        return type;
    }

    /**
	 * 에러 코드를 설정한다.
	 * @param errorCode 에러 코드
	 */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
	 * 에러 코드를 반환한다.
	 * @return String 에러 코드
	 */
    public String getErrorCode() {
        return errorCode;
    }

    /**
	 * 에러 정보(메시지)를 설정한다.
	 * @param errorText 에러 정보
	 */
    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
	 * 에러 정보(메시지)를 반환한다.
	 * @return String 에러 정보
	 */
    public String getErrorText() {
        return errorText;
    }

    /**
	 * 상세 저널 로그 문자열을 설정한다.
	 * @param infoText 상세 저널 로그 문자열
	 */
    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }
    
    /**
	 * 상세 저널 로그 문자열을 반환한다.
	 * @return String 상세 저널 로그 문자열
	 */
    public String getInfoText() {
        return infoText;
    }
    
    /**
	 * 세션 ID 설정한다.
	 * @param sessionId 세션 ID
	 */
    public void setSessionId(String sessionId) {
        // Uses the same null-or-empty fallback as the constructor, so passing null stores
        // "Unknown", not null.
        this.sessionId = (sessionId == null || sessionId.isEmpty()) ? "Unknown" : sessionId;
    }
    
    /**
	 * 세션 ID 반환한다.
	 * @return String 세션 ID
	 */
    public String getSessionId() {
        return sessionId;
    }
    
    /**
	 * 서버 IP 설정한다.
	 * @param serverIP 서버 IP
	 */
    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }
    
    /**
	 * 서버 IP 반환한다.
	 * @return String 서버 IP
	 */
    public String getServerIP() {
        return serverIP;
    }
    
    /**
	 * 클라이언트 IP 설정한다.
	 * @param clientIP 클라이언트 IP
	 */
    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }
    
    /**
	 * 클라이언트 IP 반환한다.
	 * @return String 클라이언트 IP
	 */
    public String getClientIP() {
        return clientIP;
    }
    
    /**
	 * 결과 상태 설정한다.
	 * @param result 결과 상태
	 */
    public void setResult(boolean result) {
        this.result = result;
    }
    
    /**
	 * 결과 상태 반환한다.
	 * @return boolean 결과 상태
	 */
    public boolean isResult() {
        return result;
    }
    
    /**
	 * 전문 버전 반환한다.
	 * @return String 버전
	 */
    public String getMessageVersion() {
        return messageVersion;
    }
    
    /**
	 * 전문 버전 설정한다.
	 * @param val 버전
	 */
    public void setMessageVersion(String val) {
        messageVersion = val;
    }
    
    /**
	 * 스마트 버전 반환한다.
	 * @return String 버전
	 */
    public String getSmartVersion() {
        return smartVersion;
    }
    
    /**
	 * 스마트 버전 설정한다.
	 * @param val 버전
	 */
    public void setSmartVersion(String val) {
        smartVersion = val;
    }
    
    /**
     * 사용자 ID를 반환한다.
     * @return String 사용자 ID
     */
    public String getUserId() {
		return userId;
	}

    /**
     * 사용자 ID를 설정한다.
     * @param userId 사용자 ID
     */
	public void setUserId(String userId) {
		// Same fallback as the constructor: null or empty stores "Unknown".
		this.userId = (userId == null || userId.isEmpty()) ? "Unknown" : userId;
	}

	/**
	 * @return the time
	 */
	public long getTime() {
		return time;
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		// Same fallback as the constructor: null or empty stores "Unknown".
		this.deviceId = (deviceId == null || deviceId.isEmpty()) ? "Unknown" : deviceId;
	}

	/**
	 * @return the trCode
	 */
	public String getTrCode() {
		return trCode;
	}

	/**
	 * @param trCode the trCode to set
	 */
	public void setTrCode(String trCode) {
		// Same fallback as the constructor: null or empty stores "00000000".
		this.trCode = (trCode == null || trCode.isEmpty()) ? "00000000" : trCode;
	}

	/**
	 * JournalInfo 객체의 내용을 문자열로 반환한다.
	 * @return String JournalInfo 객체의 문자열 표현
	 */
	@Override
	public String toString() {
		// messageVersion and smartVersion are left out of this text, so console journal lines do
		// not show them.
		StringBuilder builder = new StringBuilder();
		builder.append("JournalInfo [userId=");
		builder.append(this.userId);
		builder.append(", time=");
		builder.append(this.time);
		builder.append(", deviceId=");
		builder.append(this.deviceId);
		builder.append(", trCode=");
		builder.append(this.trCode);
		builder.append(", type=");
		builder.append(this.type);
		builder.append(", errorCode=");
		builder.append(this.errorCode);
		builder.append(", errorText=");
		builder.append(this.errorText);
		builder.append(", infoText=");
		builder.append(this.infoText);
		builder.append(", transactionId=");
		builder.append(this.transactionId);
		builder.append(", sessionId=");
		builder.append(this.sessionId);
		builder.append(", serverIP=");
		builder.append(this.serverIP);
		builder.append(", clientIP=");
		builder.append(this.clientIP);
		builder.append(", result=");
		builder.append(this.result);
		builder.append("]");
		return builder.toString();
	}
}
