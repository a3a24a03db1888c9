package model.address.android;

/**
 * A borough as read from the boroughs table. Level and name are carried along but play no part in
 * equality.
 */
public class SqBorough {

    private int id;
    private int level;
    private String name;

    public SqBorough(int id, int level, String name) {
        this.id = id;
        this.level = level;
        this.name = name;
    }

    public int getLevel() { return level; }
    public String getName() { return name; }

	/**
	 * Equality and hashing use only the id, which lets the road's HashSet drop duplicate borough
	 * rows from the join.
	 */
	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public boolean equals(Object other) {
		if(other instanceof SqBorough) {
			SqBorough o = (SqBorough) other;
			// Rows with the same id are equal even when their level or name differ.
			if(!(o.id == id))
				return false;
			return true;
		}
		return false;
	}

}
