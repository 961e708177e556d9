/*
 * Holds seven String fields for one address record (addr_id, p_addr_id, addr_path, addr_grade,
 * local_name, zip_code, cod). Each has a plain getter and setter that store and return the value
 * exactly as given, with no validation, defaults or conversion. Every field starts as null until
 * its setter runs, and ids and grades are kept as text rather than numbers.
 */
package com.callaro.tea.widget.selectCity;

public class AddrListEntity {
    private String addr_id;
    private String p_addr_id;
    private String addr_path;
    private String addr_grade;
    private String local_name;
    private String zip_code;
    private String cod;

    public String getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public String getP_addr_id() {
        return p_addr_id;
    }

    public void setP_addr_id(String p_addr_id) {
        this.p_addr_id = p_addr_id;
    }

    public String getAddr_path() {
        return addr_path;
    }

    public void setAddr_path(String addr_path) {
        this.addr_path = addr_path;
    }

    public String getAddr_grade() {
        return addr_grade;
    }

    public void setAddr_grade(String addr_grade) {
        this.addr_grade = addr_grade;
    }

    public String getLocal_name() {
        return local_name;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }
}
