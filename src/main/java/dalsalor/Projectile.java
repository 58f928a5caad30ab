/*
 * Base for moving map objects that expire: a projectile is due for removal once kill is called or
 * its life counter reaches zero, and Pulse counts that life down in its own update.
 */
package dalsalor;

// A mapobj that moves but has a limited lifespan
public abstract class Projectile extends MapObj {
    
    protected float life;
    
    protected boolean destroyed;

    //==========================================================================
    // constructor
    public Projectile() {
	// Calls the subclass's getMaxLife override during construction, before the subclass
	// constructor body has run.
	life = getMaxLife();
	destroyed = false;
    }
    
    //==========================================================================
    // state access
    public boolean needsRemoval() {
	return (destroyed || life <= 0);
    }
    
    public void kill() {
	this.destroyed = true;
    }
    
    //==========================================================================
    // abstracts
    public abstract int getDamage();
    
    public abstract float getMaxLife();
}
