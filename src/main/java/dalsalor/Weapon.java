/*
 * Base weapon with a cooldown timer and an ammo count: update counts the cooldown down, and fire
 * checks canFire, lets the subclass queue projectiles and restarts the cooldown. The ship then
 * drains getLaunchingProjectiles into world events. A maxAmmo of -1 marks unlimited ammo.
 */
package dalsalor;

import mako5.gfx.Image;
import mako5.util.ArrayQueue;
import mako5.util.Queue;

public abstract class Weapon {
    
    private final float coolDown;
    private float coolDownLeft;
    private int ammo;
    private int maxAmmo; // -1 unlimited
    private Image icon;
    
    protected Queue<Projectile> projectiles;
    
    //==========================================================================
    public Weapon(float coolDown_, int startAmmo_, int maxAmmo_, String ammoName_, Image icon_) {
	super();
	
	this.coolDown = coolDown_;
	// Starts full, so a new weapon cannot fire until coolDown has passed.
	coolDownLeft = coolDown;
	ammo = startAmmo_;
	maxAmmo = maxAmmo_;
	icon = icon_;
	projectiles = new ArrayQueue<Projectile>(8);
    }
    
    //==========================================================================
    // actions
    protected abstract void makeProjectiles(Ship source);
    
    //==========================================================================
    // state maintenance
    public void update(float elapsed_) {
	// Stops counting once below zero, so the timer ends at most one step under zero however long
	// the weapon sits idle.
	if (coolDownLeft >= 0)
	    coolDownLeft -= elapsed_;
    }
    
    public boolean canFire() {
	// E.g. ammo 0 with maxAmmo 5 cannot fire; with maxAmmo -1 it fires whenever the timer is at or
	// below zero.
	return (ammo > 0 || maxAmmo == -1) && coolDownLeft <= 0;
    }
    
    public int getAmmo() {
	return ammo;
    }
    
    public int getMaxAmmo() {
	return maxAmmo;
    }
    
    public int getCoolDownLeft() {
	return (int)coolDownLeft;
    }
    
    public int getCoolDown() {
	return (int)coolDown;
    }
    
    public Image getIcon() {
	return icon;
    }
    
    //==========================================================================
    // interface
    public void addAmmo(int amount_) {
	ammo += amount_;
	// Clamped to maxAmmo; for an unlimited weapon this sets ammo to -1, which canFire ignores.
	ammo = ammo > maxAmmo ? maxAmmo : ammo;
    }
    
    public boolean fire(Ship source_) {
	if (canFire()) {
	    makeProjectiles(source_);
	    // The new projectiles stay queued until the caller dequeues them.
	    coolDownLeft = coolDown;
	    return true;
	}
	
	return false;
    }
    
    public Queue<Projectile> getLaunchingProjectiles() {
	return projectiles;
    }
}
