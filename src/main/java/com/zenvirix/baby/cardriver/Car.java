/*
 * Builds a drivable car from four dynamic bodies: a chassis, two tires and a boy or girl figure
 * chosen from the game options. Revolute joints link the bodies. The tires turn freely until
 * start() switches on their motors, and the figure's joint has a limited, motor-driven swing.
 * die() ends the run: it shows the dialog and then removes either the joints alone or the joints
 * and every body. The isStart and isDie flags make start() and die() act only once each.
 */
package com.zenvirix.baby.cardriver;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

public class Car {
    /**
     * Chassis and the two tires; each tire is pinned to the chassis by its own revolute joint.
     */
    Body bcar,btire1,btire2;
    Body bplayer;
    RevoluteJoint rj_tire1,rj_tire2,rj_player;
    /**
     * Copied from the game options in the constructor; selects which figure body is created.
     */
    Boolean isboy=true;
    /**
     * Set by start(); once it is true, later start() calls do nothing.
     */
    public Boolean isStart=false;
    /**
     * Set by die() so its teardown runs at most once.
     */
    Boolean isDie=false;
    ScreenPlay screenPlay;

    public Car(ScreenPlay screenPlay) {
        this.screenPlay=screenPlay;

        isboy=screenPlay.mGame.mGameOption.isboy;

        bcar = screenPlay.f_createobject("car","car","car", 300, 400, 1, 1, 0.4f, BodyDef.BodyType.DynamicBody);
        btire1 = screenPlay.f_createobject("tire","tire","tire", -240, 380, 0.5f, 1f, 0.4f, BodyDef.BodyType.DynamicBody);
        btire2 = screenPlay.f_createobject("tire","tire","tire", 357, 380, 0.5f, 1f, 0.4f, BodyDef.BodyType.DynamicBody);
        // Both branches create the body at the same spot with the same sizes; only the second and
        // third names differ.
        if(isboy)
            bplayer=screenPlay.f_createobject("player","boy","boy", 290, 428, .01f, .01f, 0.4f, BodyDef.BodyType.DynamicBody);
        else
            bplayer=screenPlay.f_createobject("player","girl","girl", 290, 428, .01f, .01f, 0.4f, BodyDef.BodyType.DynamicBody);


        // Each tire is anchored at its own centre (anchor A at 0,0) and at a point in
        // chassis-local coordinates: the left tire at (-0.75, -0.35), the right one at (0.75,
        // -0.35), below the chassis origin on either side. No motor is set, so the tires spin
        // freely until start().
        RevoluteJointDef jointDef = new RevoluteJointDef();
        jointDef.bodyA = btire1;
        jointDef.bodyB = bcar;
        jointDef.localAnchorB.add(new Vector2(-0.75f, -0.35f));
        jointDef.localAnchorA.add(0, 0);
        rj_tire1 = (RevoluteJoint) screenPlay.world.createJoint(jointDef);

        jointDef = new RevoluteJointDef();
        jointDef.bodyA = btire2;
        jointDef.bodyB = bcar;
        jointDef.localAnchorB.add(new Vector2(0.75f, -0.35f));
        jointDef.localAnchorA.add(0, 0);
        rj_tire2 = (RevoluteJoint) screenPlay.world.createJoint(jointDef);

        jointDef = new RevoluteJointDef();
        jointDef.bodyA = bplayer;
        jointDef.bodyB = bcar;
        jointDef.localAnchorB.add(new Vector2(-0.099999994f, .28f));
        jointDef.localAnchorA.add(0, 0);
        // Keeps the figure and the chassis from colliding with each other while they are jointed.
        jointDef.collideConnected = false;
        jointDef.enableMotor = true;
        jointDef.motorSpeed = 2;
        jointDef.maxMotorTorque = 90;
        rj_player = (RevoluteJoint) screenPlay.world.createJoint(jointDef);
        // These calls replace the definition's motor values, so the joint ends with speed 5 and
        // max torque 100. The limit holds the figure within ±0.541 radians of the chassis, and the
        // positive motor speed drives it toward the upper limit.
        rj_player.enableLimit(true);
        rj_player.setLimits(-0.54105204f, 0.54105204f);
        rj_player.enableMotor(true);
        rj_player.setMotorSpeed(5);
        rj_player.setMaxMotorTorque(100);
    }

    public void start(float motorSpeed,float torque){
        // Both tires get the same speed and torque so they turn together. Under Box2D's
        // counter-clockwise-positive convention, the sign of motorSpeed sets the direction.
        if(!isStart && rj_tire1!=null && rj_tire2!=null){
            if(screenPlay!=null && screenPlay.mihand!=null){
                screenPlay.mihand.remove();
            }
            isStart=true;
            rj_tire1.setMaxMotorTorque(torque);
            rj_tire1.setMotorSpeed(motorSpeed);
            rj_tire1.enableMotor(true);
            rj_tire2.setMaxMotorTorque(torque);
            rj_tire2.setMotorSpeed(motorSpeed);
            rj_tire2.enableMotor(true);
        }
    }

    public Vector2 getPosition(){
        // Returns null when the chassis is missing or inactive, so callers must check for null
        // before using the result.
        if(bcar!=null && bcar.isActive()){

            return bcar.getPosition();
        }
        return null;
    }

    public void die(Boolean isdieca){
        if(!isDie){
            isDie=true;
            screenPlay.showdialog(false);

            // When isdieca is true, only the joints go and the four bodies stay loose in the
            // world. When it is false, the joints are removed first and then every body.
            if(isdieca){
                if(screenPlay!=null) {
                    screenPlay.removeJoint(rj_player);
                    screenPlay.removeJoint(rj_tire1);
                    screenPlay.removeJoint(rj_tire2);
                }
            }else{
                if(screenPlay!=null) {
                    screenPlay.removeJoint(rj_player);
                    screenPlay.removeJoint(rj_tire1);
                    screenPlay.removeJoint(rj_tire2);

                    screenPlay.removeBody(bplayer);
                    screenPlay.removeBody(btire1);
                    screenPlay.removeBody(btire2);
                    screenPlay.removeBody(bcar);
                }
            }
        }
    }
}
