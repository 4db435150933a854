/*
 * The customer service contacts, phone numbers and QQ numbers, as ServiceRequest parses them from
 * service.json.
 */
package com.belnevio.chat.bean;

import java.util.List;

public class ServiceBean {
    private List<String> mobile;
    private List<String> qq;

    public List<String> getMobile() {
        return mobile;
    }

    public List<String> getQq() {
        return qq;
    }
}
