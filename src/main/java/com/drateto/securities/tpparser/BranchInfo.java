package com.drateto.securities.tpparser;

/**
 * One branch read by MapAddressLoader from a branch list file; branches sort by their distance.
 */
public class BranchInfo implements Comparable<BranchInfo> {
	public String number = "";
	public String name = "";
	public String address = "";
	public String telephone = "";
	public String eName = "";
	public String eAddress = "";
	public String areaNo = "";
	public String groupName = "";
	public String latitude = "";
	public String longitude = "";
	/** Distance from the user, -1 when unknown. */
	public double distance = -1;
	public MapAddressXMLParser.BranchType branchType;

	public BranchInfo(MapAddressXMLParser parser) {
		if (parser != null) branchType = parser.branchType;
	}

	@Override
	public int compareTo(BranchInfo other) {
		double mine = distance < 0 ? Double.POSITIVE_INFINITY : distance;
		double theirs = other.distance < 0 ? Double.POSITIVE_INFINITY : other.distance;
		return Double.compare(mine, theirs);
	}
}
