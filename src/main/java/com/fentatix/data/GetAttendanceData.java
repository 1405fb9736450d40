/*
 * Holds one attendance record as six strings: employee code, name, status, punch-in time,
 * punch-out time and other detail. The constructor fixes them, since only getters are given, and
 * the times are never parsed here.
 */
package com.fentatix.data;

public class GetAttendanceData {
	String Emp_Code, Name, Status, Punch_In_Time, Punch_Out_Time,Other_Detail;

	public GetAttendanceData(String emp_Code, String name, String status,
			String punch_In_Time, String punch_Out_Time, String other_Detail) {
		super();
		Emp_Code = emp_Code;
		Name = name;
		Status = status;
		Punch_In_Time = punch_In_Time;
		Punch_Out_Time = punch_Out_Time;
		Other_Detail = other_Detail;
	}

	public String getEmp_Code() {
		return Emp_Code;
	}

	public String getName() {
		return Name;
	}

	public String getStatus() {
		return Status;
	}

	public String getPunch_In_Time() {
		return Punch_In_Time;
	}

	public String getPunch_Out_Time() {
		return Punch_Out_Time;
	}

	public String getOther_Detail() {
		return Other_Detail;
	}

	
}
