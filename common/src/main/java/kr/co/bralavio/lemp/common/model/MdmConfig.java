package kr.co.bralavio.lemp.common.model;

/**
 * The <mdmConfig> section; it holds no setting that the server reads.
 */
public class MdmConfig {
}
