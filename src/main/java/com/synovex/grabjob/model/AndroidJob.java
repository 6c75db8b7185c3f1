/*
 * Serializable record of one job posting: id, category id, name, image, employer, deadline, city
 * name, a count and a nested details object. The five-argument constructor goes through the
 * setters, so behaviour added to those setters also applies at construction.
 */
package com.synovex.grabjob.model;

import java.io.Serializable;

public class AndroidJob implements Serializable {
	private int Id;
	private int CategoryId;
	private int Count;
	private String JobName;
	private String JobImage;
	/**
	 * Kept as text; nothing here parses or checks its format.
	 */
	private String Deadline;
	private String Employer;
	private String CityName;
	/**
	 * Serializing a job also serializes this object when it is non-null, so its class must
	 * implement Serializable.
	 */
	private AndroidJobDetails JobDetails;

	public AndroidJob() {

	}

	/**
	 * CategoryId, Count, CityName and JobDetails keep their defaults (0 or null) until set.
	 */
	public AndroidJob(int id, String jobName, String jobImage, String employer, String deadline) {
		setId(id);
		setJobName(jobName);
		setJobImage(jobImage);
		setEmployer(employer);
		setDeadline(deadline);
	}

	public int getId() {
		return Id;
	}

	public void setId(int Id) {
		this.Id = Id;
	}

	public String getJobName() {
		return JobName;
	}

	public void setJobName(String JobName) {
		this.JobName = JobName;
	}

	public String getJobImage() {
		return JobImage;
	}

	public void setJobImage(String JobImage) {
		this.JobImage = JobImage;
	}

	public String getDeadline() {
		return Deadline;
	}

	public void setDeadline(String Deadline) {
		this.Deadline = Deadline;
	}

	public String getEmployer() {
		return Employer;
	}

	public void setEmployer(String Employer) {
		this.Employer = Employer;
	}

	public int getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(int CategoryId) {
		this.CategoryId = CategoryId;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String CityName) {
		this.CityName = CityName;
	}

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        this.Count = count;
    }

	public AndroidJobDetails getJobDetails() {
		return JobDetails;
	}

	public void setJobDetails(AndroidJobDetails JobDetails) {
		this.JobDetails = JobDetails;
	}
}
