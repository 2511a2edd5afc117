package com.ixtevel.kon.driver.model.entity;

import java.util.List;

/**
 * 定位诊断 from the server: status 1 good, 0 or above usable, below 0 faulty; each detail has a
 * result of the same kind and a description.
 */
public class CheckGPS {

    private int status;
    private List<Detail> detail;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }

    public static class Detail {

        private int result;
        private String desc;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
