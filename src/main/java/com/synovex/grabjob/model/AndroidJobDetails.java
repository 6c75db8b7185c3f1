/*
 * Full details of one job: title, company, closing date, attachment, descriptive sections, a
 * details URL and company contact data. Every field is read through a getter and none has a
 * setter. Serializable, so it can be passed in an Intent extra under
 * SessionConstants.SER_KEY_JOB_DETAILS.
 */
package com.synovex.grabjob.model;

import java.io.Serializable;

public class AndroidJobDetails implements Serializable {
    private int Id;
    private String Title;
    private String CompanyName;
    private String ClosingDate;
    /**
     * Kept as an int and returned unchanged by getIsAuto; no meaning is given to its values in
     * this class.
     */
    private int IsAuto;
    private String Attachment;
    private String Overview;
    private String Responsibilities;
    private String Qualification;
    private String Skills;
    private String ApplicationInstructions;
    private String JobDetailsUrl;
    private String CompanyContact;
    private String CompanyAddress;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getClosingDate() {
        return ClosingDate;
    }

    public int getIsAuto() {
        return IsAuto;
    }

    public String getAttachment() {
        return Attachment;
    }

    public String getOverview() {
        return Overview;
    }

    public String getResponsibilities() {
        return Responsibilities;
    }

    public String getQualification() {
        return Qualification;
    }

    public String getSkills() {
        return Skills;
    }

    public String getApplicationInstructions() {
        return ApplicationInstructions;
    }

    public String getJobDetailsUrl() {
        return JobDetailsUrl;
    }

    public String getCompanyContact() {
        return CompanyContact;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }
}
