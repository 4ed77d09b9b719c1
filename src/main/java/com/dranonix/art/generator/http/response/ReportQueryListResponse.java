/*
 * List response of report records. Each ReportInfoVO carries the report's ids, type, times,
 * contact details, image and problem-type lists, audit status and an unfold flag, with a toString
 * that prints every field.
 */
package com.dranonix.art.generator.http.response;

import java.util.List;

public class ReportQueryListResponse {

    /**
     * Starts null, since nothing here initializes it, so an absent list leaves it null for
     * callers.
     */
    public List<ReportInfoVO> reportInfos;

    /**
     * Boxed Long and Integer fields stay null when unset, while unfold is the only field given an
     * initializer and starts false.
     */
    public static class ReportInfoVO {

        /**
         * 数据id
         */
        public Long id;

        /**
         * 投诉单号
         */
        public String reportId;

        /**
         * 投诉人id
         */
        public String uid;

        /**
         * 投诉分类
         */
        public String reportType;

        /**
         * 投诉日期
         */
        public Long reportTime;

        /**
         * 投诉描述
         */
        public String detail;

        /**
         * 联系方式
         */
        public String contact;

        /**
         * 投诉图片
         */
        public List<String> imgUrl;

        /**
         * 投诉作品问题类型
         */
        public List<String> imgProblemType;

        /**
         * 投诉作品
         */
        public String prompt;

        /**
         * 投诉视频作品
         */
        public String attachUrl;

        /**
         * 审核状态
         */
        public Integer auditStatus;

        /**
         * 审核日期
         */
        public Long auditTime;

        /**
         * 投诉单是否展开
         */
        public boolean unfold = false;

        @Override
        public String toString() {
            // Lists print through their own toString, and null strings show as null inside the
            // quotes.
            return "ReportInfoVO{" +
                    "id=" + id +
                    ", reportId='" + reportId + '\'' +
                    ", uid='" + uid + '\'' +
                    ", reportType='" + reportType + '\'' +
                    ", reportTime=" + reportTime +
                    ", detail='" + detail + '\'' +
                    ", contact='" + contact + '\'' +
                    ", imgUrl=" + imgUrl +
                    ", imgProblemType=" + imgProblemType +
                    ", prompt='" + prompt + '\'' +
                    ", attachUrl='" + attachUrl + '\'' +
                    ", auditStatus=" + auditStatus +
                    ", auditTime=" + auditTime +
                    ", unfold=" + unfold +
                    '}';
        }
    }
}
