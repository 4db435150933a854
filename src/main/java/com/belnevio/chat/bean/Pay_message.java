/*
 * Holds the transaction status string of a payment result.
 */
package com.belnevio.chat.bean;

public class Pay_message {
    private String transStatus;

    public String getTransStatus() {
        return transStatus;
    }
}
