package com.solvovia.itoumi.module.identify;

import java.io.Serializable;

/**
 * The card being bound while the user goes through the bonding and SMS screens, kept statically by
 * IdentifyBondingActivity. The field names do not tell what they hold; their callers use them as:
 * name the bank's code, idCard the bank's name, cardNo the card number, phone the real name,
 * bankCode the id card number, cardType the bank's payment limit.
 */
public class IdentifyParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name = "";
    private String idCard = "";
    private String cardNo = "";
    private String phone = "";
    private String bankCode = "";
    private String cardType = "";
    private int bankLogo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /** The bank picker hands the bank's logo in under this name as well. */
    public void setCardType(int bankLogo) {
        this.bankLogo = bankLogo;
    }

    /** Empties every field, so the next bonding starts with no bank chosen. */
    public void clear() {
        name = "";
        idCard = "";
        cardNo = "";
        phone = "";
        bankCode = "";
        cardType = "";
        bankLogo = 0;
    }
}
