package kr.co.bralavio.lemp.common.model;

/**
 * One <kickoutServerInfo> entry; it holds no setting that the server reads.
 */
public class KickoutServerInfo {
}
