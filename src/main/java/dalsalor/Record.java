package dalsalor;

/**
 * Immutable high-score entry ordered by score first, with ties broken by name so equal scores
 * still sort in a fixed order.
 */
public final class Record implements Comparable<Record>{
    
    private final String name;
    private final long score;
    
    public Record(String name_, long val_) {
	super();
	name = name_;
	score = val_;
    }
    
    public String getName() {
	return name;
    }
    
    public long getScore() {
	return score;
    }
    
    public int compareTo(Record r) {
	if (score > r.score)
	    return 1;
	else if (score < r.score)
	    return -1;
	else
	    return name.compareTo(r.name);
    }
}
