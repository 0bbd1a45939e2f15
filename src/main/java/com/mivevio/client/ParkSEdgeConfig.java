/*
 * Holds every tuning value for the client's parkour movement, camera effects, HUD and crosshair as
 * public fields. AutoConfig stores them under the name "mivevio" and shows them in a GUI, where
 * each field's Category annotation picks its tab. After each load, validatePostLoad clamps the
 * fields into fixed ranges. Some bounds come from other fields, so those clamps must run in a set
 * order. get() hands out the holder's current instance and createConfigScreen builds the editing
 * screen; both go through AutoConfig's registry for this class.
 */
package com.mivevio.client;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

import net.minecraft.class_3532;
import net.minecraft.class_437;

/**
 * The mod's config. Fields are grouped into categories in the config GUI.
 */
@Config(name = "mivevio")
public class ParkSEdgeConfig implements ConfigData {

    // =====================================================================
    // General
    // =====================================================================

    @ConfigEntry.Category("general")
    public boolean modEnabled = true;

    // =====================================================================
    // Speed & Momentum
    // =====================================================================

    @ConfigEntry.Category("speed")
    public double maxSpeedKmh = 26.0;

    /**
     * After load it is bounded below by 10 and above by the already-clamped maxSpeedKmh, so the
     * hop cap never exceeds the top speed; with the defaults, 22 stays inside [10, 26] unchanged.
     */
    @ConfigEntry.Category("speed")
    public double hopCapKmh = 22.0;

    /** How long (seconds) the post-landing speed decays back to the hop cap. */
    @ConfigEntry.Category("speed")
    public double hopDecaySeconds = 4.0;

    /**
     * Kept between 1 and 90 degrees on load, so the default of 10 passes through untouched.
     */
    @ConfigEntry.Category("speed")
    public double safeTurnDegrees = 10.0;

    // =====================================================================
    // Movement Inertia
    // =====================================================================

    @ConfigEntry.Category("inertia")
    public double startSeconds = 0.4;

    /**
     * Clamped to [0.05, 0.6] on load, while its companion startSeconds is held in [0.05, 3].
     */
    @ConfigEntry.Category("inertia")
    public double startInertia = 0.2;

    /**
     * Clamped to [1, 5] after load, the same range applied to accelCurve and stopCurve.
     */
    @ConfigEntry.Category("inertia")
    @ConfigEntry.Gui.Tooltip
    public double startCurve = 2.0;

    /**
     * Kept in [0.5, 30] seconds on load, so the default 7.0 is left as is.
     */
    @ConfigEntry.Category("inertia")
    public double accelSeconds = 7.0;

    /**
     * Shares the [1, 5] clamp of the other curve fields; the default 1.0 sits at the lower edge.
     */
    @ConfigEntry.Category("inertia")
    @ConfigEntry.Gui.Tooltip
    public double accelCurve = 1.0;

    /**
     * Clamped to [0.05, 3] seconds, the same bounds as startSeconds.
     */
    @ConfigEntry.Category("inertia")
    public double stopSeconds = 0.35;

    @ConfigEntry.Category("inertia")
    @ConfigEntry.Gui.Tooltip
    public double stopCurve = 2.0;

    /**
     * Clamped to [0, 0.9] on load; zero lies inside the range.
     */
    @ConfigEntry.Category("inertia")
    @ConfigEntry.Gui.Tooltip
    public double airDecayPerSecond = 0.1;

    /**
     * Held in [0, 20] km/h on load.
     */
    @ConfigEntry.Category("inertia")
    @ConfigEntry.Gui.Tooltip
    public double hopMinMoveKmh = 8.0;

    // =====================================================================
    // Sidestep
    // =====================================================================

    @ConfigEntry.Category("sidestep")
    public boolean sidestepEnabled = true;

    /**
     * Clamped to [0.5, 4] on load; its partner sidestepTicks is an int kept in [1, 20].
     */
    @ConfigEntry.Category("sidestep")
    public double sidestepDistance = 1.3;

    /**
     * Because this is an int, validatePostLoad uses method_15340 instead of method_15350; a stored
     * 0 becomes 1 and a stored 50 becomes 20.
     */
    @ConfigEntry.Category("sidestep")
    public int sidestepTicks = 4;

    /**
     * The default of 0 sits at the bottom of the [0, 10] clamp, so loading never raises it.
     */
    @ConfigEntry.Category("sidestep")
    public double sidestepCooldownSeconds = 0.0;

    // =====================================================================
    // Slide & Roll Drop
    // =====================================================================

    @ConfigEntry.Category("slide")
    public boolean slideEnabled = true;

    @ConfigEntry.Category("slide")
    public boolean rollEnabled = true;

    @ConfigEntry.Category("slide")
    public boolean disableVanillaSneak = true;

    /**
     * Sits among the slide fields, but its Category annotation puts it on the sidestep tab; the
     * annotation, not the position in the class, decides the tab. It is clamped to [0, 20] km/h.
     */
    @ConfigEntry.Category("sidestep")
    public double sidestepMaxStartKmh = 3.0;

    /** How long (seconds) the burst boost lasts after a sidestep. */
    @ConfigEntry.Category("sidestep")
    public double sidestepBoostSeconds = 1.0;

    /**
     * Clamped to [5, 90] degrees on load.
     */
    @ConfigEntry.Category("sidestep")
    public double sidestepBoostAngle = 25.0;

    /**
     * Held in [3, 30] km/h on load.
     */
    @ConfigEntry.Category("slide")
    public double shiftSpeedKmh = 11.5;

    /**
     * Clamped to [5, 60] km/h; slideEndKmh is held separately in [0, 30], and the two are not
     * checked against each other.
     */
    @ConfigEntry.Category("slide")
    public double slideMinStartKmh = 15.0;

    /** How long (seconds) a slide takes to decay down to {@link #slideEndKmh}. */
    @ConfigEntry.Category("slide")
    public double slideDecaySeconds = 3.0;

    /** Speed (km/h) the slide decays to before it ends. */
    @ConfigEntry.Category("slide")
    public double slideEndKmh = 14.0;

    // =====================================================================
    // Climbing & Reach
    // =====================================================================

    @ConfigEntry.Category("climb")
    public boolean climbEnabled = true;

    /**
     * Held in [2, 2.5] and clamped before climbMaxHeight, which takes this value as its lower
     * bound.
     */
    @ConfigEntry.Category("climb")
    public double climbMinHeight = 2.0;

    /**
     * Its lower bound is climbMinHeight after that field's own clamp, and its upper bound is 3. A
     * stored 1.5 with the default minimum of 2.0 therefore becomes 2.0, so the pair never crosses.
     */
    @ConfigEntry.Category("climb")
    public double climbMaxHeight = 2.1;

    /**
     * Clamped to [0.4, 1.2] on load.
     */
    @ConfigEntry.Category("climb")
    public double climbReach = 0.7;

    /**
     * Clamped to [0.1, 0.8], while highClimbSpeed gets the narrower [0.05, 0.3].
     */
    @ConfigEntry.Category("climb")
    public double climbSpeed = 0.35;

    /** Climb speed for steps above climbMaxHeight (the slower "high climb"). */
    @ConfigEntry.Category("climb")
    public double highClimbSpeed = 0.18;

    /**
     * Held in [0.05, 0.6] on load.
     */
    @ConfigEntry.Category("climb")
    public double climbForward = 0.22;

    @ConfigEntry.Category("climb")
    public boolean grabEnabled = true;

    /**
     * Clamped to [0.6, 2] on load, and then used as the lower bound of grabMaxHeight.
     */
    @ConfigEntry.Category("climb")
    public double grabMinHeight = 0.8;

    /**
     * Clamped between grabMinHeight and 3. For example, a minimum of 2.0 with a stored 1.0 yields
     * 2.0.
     */
    @ConfigEntry.Category("climb")
    public double grabMaxHeight = 2.4;

    // =====================================================================
    // Wall-Run / Tic-Tac & Wall Jump
    // =====================================================================

    @ConfigEntry.Category("wallrun")
    public boolean wallRunEnabled = true;

    @ConfigEntry.Category("wallrun")
    public boolean wallRunChaining = true;

    /** Tic-tac: swap to the opposite wall while wall-running. */
    @ConfigEntry.Category("wallrun")
    public boolean ticTacEnabled = true;

    /**
     * Held in [5, 40] km/h on load.
     */
    @ConfigEntry.Category("wallrun")
    public double wallRunMinKmh = 12.0;

    /**
     * Clamped to [0.2, 10] seconds.
     */
    @ConfigEntry.Category("wallrun")
    public double wallRunSeconds = 1.5;

    /**
     * Clamped to [0.10, 0.8] on load.
     */
    @ConfigEntry.Category("wallrun")
    public double wallRunReach = 0.25;

    /** Max open-gap distance to the opposite wall to allow a tic-tac swap. */
    @ConfigEntry.Category("wallrun")
    public double wallRunOppositeGap = 1.0;

    /**
     * Held in [0, 0.5] on load.
     */
    @ConfigEntry.Category("wallrun")
    public double wallRunUpVy = 0.1;

    /**
     * Clamped to [0.1, 0.9] on load.
     */
    @ConfigEntry.Category("wallrun")
    public double wallRunPeak = 0.4;

    /**
     * Negative by default; its [-0.4, 0.2] clamp admits both signs, unlike the other vertical
     * wall-run values.
     */
    @ConfigEntry.Category("wallrun")
    public double wallRunEndVy = -0.08;

    /**
     * Clamped to [0, 0.1], the tightest range among the wall-run fields.
     */
    @ConfigEntry.Category("wallrun")
    public double wallRunStick = 0.03;

    /**
     * Held in [0, 0.8], while wallJumpUp below gets [0.1, 0.8] so its lower bound is never zero.
     */
    @ConfigEntry.Category("wallrun")
    public double wallJumpPush = 0.35;

    @ConfigEntry.Category("wallrun")
    public double wallJumpUp = 0.38;

    /** 1.0 = wall jump keeps your full run speed. */
    @ConfigEntry.Category("wallrun")
    public double wallJumpKeep = 1.0;

    @ConfigEntry.Category("wallrun")
    public boolean wallBoostEnabled = true;

    /** Speed push applied when you latch onto a wall. 0 = none. */
    @ConfigEntry.Category("wallrun")
    @ConfigEntry.Gui.Tooltip
    public double wallRunInitialBoostKmh = 6.0;

    /** After leaving a wall, how long (seconds) a boost stays armed for the next wall. */
    @ConfigEntry.Category("wallrun")
    @ConfigEntry.Gui.Tooltip
    public double wallBoostWindowSeconds = 0.45;

    /** How quickly the armed boost fades over the window (seconds). */
    @ConfigEntry.Category("wallrun")
    @ConfigEntry.Gui.Tooltip
    public double wallBoostDecaySeconds = 0.6;

    // =====================================================================
    // Wall Climbing
    // =====================================================================

    @ConfigEntry.Category("wallclimb")
    public boolean wallClimbEnabled = true;

    @ConfigEntry.Category("wallclimb")
    public boolean wallClimbQuickTurnEnabled = true;

    /**
     * Clamped to [2.5, 8] on load.
     */
    @ConfigEntry.Category("wallclimb")
    public double wallClimbMaxHeight = 4.5;

    /**
     * Held in [0, 40] km/h; zero lies inside the range.
     */
    @ConfigEntry.Category("wallclimb")
    public double wallClimbMinKmh = 8.0;

    /**
     * Clamped to [0.1, 0.7] on load.
     */
    @ConfigEntry.Category("wallclimb")
    public double wallClimbSpeed = 0.28;

    /**
     * Held in [0, 0.8], while wallClimbKickUp has a floor of 0.1.
     */
    @ConfigEntry.Category("wallclimb")
    public double wallClimbKickPush = 0.3;

    @ConfigEntry.Category("wallclimb")
    public double wallClimbKickUp = 0.4;

    /**
     * An int clamped with method_15340 to [1, 10], so a stored 0 or a negative value becomes 1.
     */
    @ConfigEntry.Category("wallclimb")
    public int wallClimbMaxChain = 2;

    /** How long (seconds) a quick-turn hand-off to the new wall is held open. */
    @ConfigEntry.Category("wallclimb")
    public double wallClimbTurnHangSeconds = 1.7;

    // =====================================================================
    // Vaulting
    // =====================================================================

    @ConfigEntry.Category("vault")
    public boolean vaultEnabled = true;

    @ConfigEntry.Category("vault")
    public double vaultMinKmh = 8.0;

    @ConfigEntry.Category("vault")
    public double vaultReach = 1.3;

    @ConfigEntry.Category("vault")
    public double vaultMinHeight = 0.9;

    @ConfigEntry.Category("vault")
    public double vaultMaxHeight = 1.6;

    @ConfigEntry.Category("vault")
    public double vaultMaxDepth = 1.7;

    @ConfigEntry.Category("vault")
    public double vaultClearance = 0.1;

    // =====================================================================
    // Coil
    // =====================================================================

    @ConfigEntry.Category("coil")
    public boolean coilEnabled = true;

    /**
     * Clamped to [0.1, 0.7] on load.
     */
    @ConfigEntry.Category("coil")
    public double coilAirLiftPower = 0.2;

    /**
     * Held in [0.3, 1.5] on load.
     */
    @ConfigEntry.Category("coil")
    public double coilMaxHeight = 1.0;

    /**
     * The default 0.3 equals the lower edge of its [0.3, 2] clamp.
     */
    @ConfigEntry.Category("coil")
    public double coilReach = 0.3;

    /** Only assists while you've been falling for at most this many seconds. */
    @ConfigEntry.Category("coil")
    public double coilMaxAirTimeSeconds = 0.7;

    // =====================================================================
    // Physics
    // =====================================================================

    @ConfigEntry.Category("physics")
    @ConfigEntry.Gui.Tooltip
    public double gravity = 24.0;

    /**
     * Clamped to [0.3, 2] on load, while gravity above is held in [4, 64].
     */
    @ConfigEntry.Category("physics")
    @ConfigEntry.Gui.Tooltip
    public double jumpMultiplier = 1.0;

    /** Keeps sprinting while in water. */
    @ConfigEntry.Category("physics")
    public boolean waterSprintEnabled = true;

    /** How many ticks sprint is kept up in water. */
    @ConfigEntry.Category("physics")
    public int waterSprintTicks = 3;

    // =====================================================================
    // Display Effects
    // =====================================================================

    @ConfigEntry.Category("display")
    public boolean streakEnabled = true;

    /**
     * An int clamped to [10, 300]; the default already sits at the top, so any larger stored value
     * falls back to 300.
     */
    @ConfigEntry.Category("display")
    public int streakCount = 300;

    /**
     * Held in [5, 50] km/h on load.
     */
    @ConfigEntry.Category("display")
    public double streakStartKmh = 18.0;

    /**
     * Clamped to [0.1, 1]; unlike the FOV kicks, its floor is above zero.
     */
    @ConfigEntry.Category("display")
    public double streakMaxAlpha = 0.3;

    /**
     * An int clamped to [1, 10], so the default 10 is already the largest value allowed.
     */
    @ConfigEntry.Category("display")
    public int streakWidth = 10;

    /**
     * Clamped to [0.2, 5] on load.
     */
    @ConfigEntry.Category("display")
    public double streakLengthMult = 1.8;

    // FOV

    @ConfigEntry.Category("display")
    public double fovStrength = 0.35;

    /**
     * Held in [0.05, 3] seconds, while fovStrength is held in [0, 1].
     */
    @ConfigEntry.Category("display")
    public double fovReturnSeconds = 0.4;

    /**
     * Clamped to [0.05, 1] on load.
     */
    @ConfigEntry.Category("display")
    public double fovAttackSpeed = 0.18;

    /**
     * Each FOV kick, for wall-run, slide, sidestep and coil, is clamped to [0, 0.6].
     */
    @ConfigEntry.Category("display")
    public double wallRunFovKick = 0.15;

    @ConfigEntry.Category("display")
    public double slideFovKick = 0.2;

    @ConfigEntry.Category("display")
    public double sidestepFovKick = 0.25;

    @ConfigEntry.Category("display")
    public double coilFovKick = 0.1;

    /**
     * Held in [0, 0.5] on load.
     */
    @ConfigEntry.Category("display")
    public double landingFovCompress = 0.12;

    // Camera

    @ConfigEntry.Category("camera")
    public boolean cameraEnabled = true;

    /**
     * Clamped to [-2, 2], so negative strengths load as they are; cameraPitchStrength uses the
     * same range.
     */
    @ConfigEntry.Category("camera")
    public double cameraRollStrength = 0.15;

    @ConfigEntry.Category("camera")
    public double cameraPitchStrength = 0.05;

    /**
     * Held in [0, 15] on load.
     */
    @ConfigEntry.Category("camera")
    public double cameraMaxAngle = 4.0;

    /**
     * Clamped to [0.05, 1], so it can never reach zero.
     */
    @ConfigEntry.Category("camera")
    public double cameraSmoothness = 0.25;

    @ConfigEntry.Category("camera")
    public double cameraClimbLift = 0.2;

    @ConfigEntry.Category("camera")
    public double cameraClimbPitch = 2.0;

    /**
     * Held in [0, 3], the same range as landingImpactStrength.
     */
    @ConfigEntry.Category("camera")
    public double runBobbingStrength = 1.0;

    /**
     * Clamped to [0, 0.8] on load.
     */
    @ConfigEntry.Category("camera")
    public double slideCameraDrop = 0.35;

    @ConfigEntry.Category("camera")
    public double landingImpactStrength = 1.0;

    /**
     * Clamped to [0, 15], the same range as vaultPitchKick.
     */
    @ConfigEntry.Category("camera")
    public double jumpPitchKick = 3.5;

    @ConfigEntry.Category("camera")
    public double vaultPitchKick = 4.5;

    /**
     * Held in [0, 45] on load.
     */
    @ConfigEntry.Category("camera")
    public double rollPitchAngle = 12.0;

    /**
     * Clamped to [0.1, 1.5] seconds.
     */
    @ConfigEntry.Category("camera")
    public double rollDurationSeconds = 0.4;

    /** Camera tilt angle (degrees) on wall-run / wall-jump. 0 = off. */
    @ConfigEntry.Category("camera")
    public double wallRunRollAngle = 7.0;

    /**
     * Clamped to [0.05, 1.5], as is wallJumpRollDuration; wallRunRollAngle is held in [0, 30].
     */
    @ConfigEntry.Category("camera")
    public double wallRunRollDuration = 0.3;

    @ConfigEntry.Category("camera")
    public double wallJumpRollDuration = 0.3;

    // =====================================================================
    // Player HUD
    // =====================================================================

    @ConfigEntry.Category("hud")
    public boolean hudEnabled = true;

    /**
     * An int clamped to [0, 4000], as is hudY, so negative offsets load as 0.
     */
    @ConfigEntry.Category("hud")
    public int hudX = 6;

    @ConfigEntry.Category("hud")
    public int hudY = 6;

    /**
     * Held in [0.5, 4] on load.
     */
    @ConfigEntry.Category("hud")
    public double hudScale = 1.0;

    /**
     * After load only the low 24 bits are kept, so a stored 0xFF112233 becomes 0x112233 and any
     * top byte the file carries is dropped.
     */
    @ConfigEntry.ColorPicker
    @ConfigEntry.Category("hud")
    public int hudColor = 0xFFFFFF;

    @ConfigEntry.Category("hud")
    public boolean hudShowSpeed = true;

    @ConfigEntry.Category("hud")
    public boolean hudShowMomentum = false;

    @ConfigEntry.Category("hud")
    public boolean hudShowState = false;

    // =====================================================================
    // Custom Crosshair
    // =====================================================================

    @ConfigEntry.Category("crosshair")
    public boolean customCrosshair = true;

    /**
     * An int clamped to [1, 12], while crosshairOutline is held in [0, 4].
     */
    @ConfigEntry.Category("crosshair")
    public int crosshairSize = 1;

    @ConfigEntry.Category("crosshair")
    public int crosshairOutline = 1;

    /**
     * Masked to its low 24 bits on load, like crosshairOutlineColor and hudColor.
     */
    @ConfigEntry.Category("crosshair")
    @ConfigEntry.ColorPicker
    public int crosshairColor = 0xFFFFFF;

    @ConfigEntry.Category("crosshair")
    @ConfigEntry.ColorPicker
    public int crosshairOutlineColor = 0x000000;

    // =====================================================================
    // Helpers
    // =====================================================================

    /** Builds the config screen. */
    public static class_437 createConfigScreen(class_437 parent) {
        // getConfigScreen returns a supplier, and calling get() builds a fresh screen on every
        // call; parent is the screen handed back when the config screen closes.
        return AutoConfig.getConfigScreen(ParkSEdgeConfig.class, parent).get();
    }

    /** Clamps values into their allowed ranges after load. */
    @Override
    public void validatePostLoad() {
        // The top speed is clamped first because hopCapKmh on the next line uses the clamped value
        // as its upper bound; running them in the other order could bound the hop cap by an
        // out-of-range speed.
        maxSpeedKmh = class_3532.method_15350(maxSpeedKmh, 17.0, 60.0);
        hopCapKmh = class_3532.method_15350(hopCapKmh, 10.0, maxSpeedKmh);
        // The double fields use method_15350 and the int fields use method_15340. Each field is
        // clamped to its own range, and the results are written back to the same field.
        hopDecaySeconds = class_3532.method_15350(hopDecaySeconds, 0.5, 30.0);
        safeTurnDegrees = class_3532.method_15350(safeTurnDegrees, 1.0, 90.0);

        startSeconds = class_3532.method_15350(startSeconds, 0.05, 3.0);
        startInertia = class_3532.method_15350(startInertia, 0.05, 0.6);
        startCurve = class_3532.method_15350(startCurve, 1.0, 5.0);
        accelSeconds = class_3532.method_15350(accelSeconds, 0.5, 30.0);
        accelCurve = class_3532.method_15350(accelCurve, 1.0, 5.0);
        stopSeconds = class_3532.method_15350(stopSeconds, 0.05, 3.0);
        stopCurve = class_3532.method_15350(stopCurve, 1.0, 5.0);
        airDecayPerSecond = class_3532.method_15350(airDecayPerSecond, 0.0, 0.9);
        hopMinMoveKmh = class_3532.method_15350(hopMinMoveKmh, 0.0, 20.0);

        sidestepDistance = class_3532.method_15350(sidestepDistance, 0.5, 4.0);
        // This is the first int field in the sequence, hence the switch to method_15340; mixing in
        // a double clamp here would not compile back into the int field.
        sidestepTicks = class_3532.method_15340(sidestepTicks, 1, 20);
        sidestepCooldownSeconds = class_3532.method_15350(sidestepCooldownSeconds, 0.0, 10.0);
        sidestepMaxStartKmh = class_3532.method_15350(sidestepMaxStartKmh, 0.0, 20.0);
        sidestepBoostSeconds = class_3532.method_15350(sidestepBoostSeconds, 0.0, 5.0);
        sidestepBoostAngle = class_3532.method_15350(sidestepBoostAngle, 5.0, 90.0);

        shiftSpeedKmh = class_3532.method_15350(shiftSpeedKmh, 3.0, 30.0);
        slideMinStartKmh = class_3532.method_15350(slideMinStartKmh, 5.0, 60.0);
        slideDecaySeconds = class_3532.method_15350(slideDecaySeconds, 0.3, 20.0);
        slideEndKmh = class_3532.method_15350(slideEndKmh, 0.0, 30.0);

        // As with speed, the minimum is fixed first so that climbMaxHeight below gets a valid
        // lower bound. The same pairing holds for grabMinHeight and grabMaxHeight.
        climbMinHeight = class_3532.method_15350(climbMinHeight, 2.0, 2.5);
        climbMaxHeight = class_3532.method_15350(climbMaxHeight, climbMinHeight, 3.0);
        highClimbSpeed = class_3532.method_15350(highClimbSpeed, 0.05, 0.3);
        climbReach = class_3532.method_15350(climbReach, 0.4, 1.2);
        climbSpeed = class_3532.method_15350(climbSpeed, 0.1, 0.8);
        climbForward = class_3532.method_15350(climbForward, 0.05, 0.6);
        grabMinHeight = class_3532.method_15350(grabMinHeight, 0.6, 2.0);
        // Depends on grabMinHeight from the line before; since that is at most 2, the range
        // [grabMinHeight, 3] is never inverted.
        grabMaxHeight = class_3532.method_15350(grabMaxHeight, grabMinHeight, 3.0);

        wallClimbMaxHeight = class_3532.method_15350(wallClimbMaxHeight, 2.5, 8.0);
        wallClimbMinKmh = class_3532.method_15350(wallClimbMinKmh, 0.0, 40.0);
        wallClimbSpeed = class_3532.method_15350(wallClimbSpeed, 0.1, 0.7);
        wallClimbKickPush = class_3532.method_15350(wallClimbKickPush, 0.0, 0.8);
        wallClimbKickUp = class_3532.method_15350(wallClimbKickUp, 0.1, 0.8);
        wallClimbMaxChain = class_3532.method_15340(wallClimbMaxChain, 1, 10);
        wallClimbTurnHangSeconds = class_3532.method_15350(wallClimbTurnHangSeconds, 0.1, 5.0);

        wallRunRollAngle = class_3532.method_15350(wallRunRollAngle, 0.0, 30.0);
        wallRunRollDuration = class_3532.method_15350(wallRunRollDuration, 0.05, 1.5);
        wallJumpRollDuration = class_3532.method_15350(wallJumpRollDuration, 0.05, 1.5);

        gravity = class_3532.method_15350(gravity, 4.0, 64.0);
        jumpMultiplier = class_3532.method_15350(jumpMultiplier, 0.3, 2.0);

        wallRunMinKmh = class_3532.method_15350(wallRunMinKmh, 5.0, 40.0);
        wallRunSeconds = class_3532.method_15350(wallRunSeconds, 0.2, 10.0);
        wallRunReach = class_3532.method_15350(wallRunReach, 0.10, 0.8);
        wallRunOppositeGap = class_3532.method_15350(wallRunOppositeGap, 0.0, 4.0);
        // Lies in the wall-run block but clamps the water sprint tick count to [1, 40].
        waterSprintTicks = class_3532.method_15340(waterSprintTicks, 1, 40);
        wallRunUpVy = class_3532.method_15350(wallRunUpVy, 0.0, 0.5);
        wallRunPeak = class_3532.method_15350(wallRunPeak, 0.1, 0.9);
        wallRunEndVy = class_3532.method_15350(wallRunEndVy, -0.4, 0.2);
        wallRunStick = class_3532.method_15350(wallRunStick, 0.0, 0.1);
        wallJumpPush = class_3532.method_15350(wallJumpPush, 0.0, 0.8);
        wallJumpUp = class_3532.method_15350(wallJumpUp, 0.1, 0.8);
        wallJumpKeep = class_3532.method_15350(wallJumpKeep, 0.3, 1.5);
        wallRunInitialBoostKmh = class_3532.method_15350(wallRunInitialBoostKmh, 0.0, 20.0);
        wallBoostWindowSeconds = class_3532.method_15350(wallBoostWindowSeconds, 0.05, 10.0);
        wallBoostDecaySeconds = class_3532.method_15350(wallBoostDecaySeconds, 0.1, 2.0);

        streakCount = class_3532.method_15340(streakCount, 10, 300);
        streakStartKmh = class_3532.method_15350(streakStartKmh, 5.0, 50.0);
        streakMaxAlpha = class_3532.method_15350(streakMaxAlpha, 0.1, 1.0);
        streakWidth = class_3532.method_15340(streakWidth, 1, 10);
        streakLengthMult = class_3532.method_15350(streakLengthMult, 0.2, 5.0);

        coilAirLiftPower = class_3532.method_15350(coilAirLiftPower, 0.1, 0.7);
        coilMaxHeight = class_3532.method_15350(coilMaxHeight, 0.3, 1.5);
        coilReach = class_3532.method_15350(coilReach, 0.3, 2.0);
        coilMaxAirTimeSeconds = class_3532.method_15350(coilMaxAirTimeSeconds, 0.1, 5.0);

        fovStrength = class_3532.method_15350(fovStrength, 0.0, 1.0);
        fovReturnSeconds = class_3532.method_15350(fovReturnSeconds, 0.05, 3.0);
        fovAttackSpeed = class_3532.method_15350(fovAttackSpeed, 0.05, 1.0);
        wallRunFovKick = class_3532.method_15350(wallRunFovKick, 0.0, 0.6);
        slideFovKick = class_3532.method_15350(slideFovKick, 0.0, 0.6);
        sidestepFovKick = class_3532.method_15350(sidestepFovKick, 0.0, 0.6);
        coilFovKick = class_3532.method_15350(coilFovKick, 0.0, 0.6);
        landingFovCompress = class_3532.method_15350(landingFovCompress, 0.0, 0.5);

        cameraRollStrength = class_3532.method_15350(cameraRollStrength, -2.0, 2.0);
        cameraPitchStrength = class_3532.method_15350(cameraPitchStrength, -2.0, 2.0);
        runBobbingStrength = class_3532.method_15350(runBobbingStrength, 0.0, 3.0);
        slideCameraDrop = class_3532.method_15350(slideCameraDrop, 0.0, 0.8);
        landingImpactStrength = class_3532.method_15350(landingImpactStrength, 0.0, 3.0);
        jumpPitchKick = class_3532.method_15350(jumpPitchKick, 0.0, 15.0);
        vaultPitchKick = class_3532.method_15350(vaultPitchKick, 0.0, 15.0);
        rollPitchAngle = class_3532.method_15350(rollPitchAngle, 0.0, 45.0);
        rollDurationSeconds = class_3532.method_15350(rollDurationSeconds, 0.1, 1.5);
        cameraMaxAngle = class_3532.method_15350(cameraMaxAngle, 0.0, 15.0);
        cameraSmoothness = class_3532.method_15350(cameraSmoothness, 0.05, 1.0);

        hudX = class_3532.method_15340(hudX, 0, 4000);
        hudY = class_3532.method_15340(hudY, 0, 4000);
        hudScale = class_3532.method_15350(hudScale, 0.5, 4.0);
        // The colour fields are masked rather than clamped, which keeps any RGB value and clears
        // only the bits above 24.
        hudColor = hudColor & 0xFFFFFF;

        crosshairSize = class_3532.method_15340(crosshairSize, 1, 12);
        crosshairOutline = class_3532.method_15340(crosshairOutline, 0, 4);
        crosshairColor = crosshairColor & 0xFFFFFF;
        crosshairOutlineColor = crosshairOutlineColor & 0xFFFFFF;
    }

    public static ParkSEdgeConfig get() {
        // Reads through the holder on each call instead of from a cached field, so callers get
        // whatever instance the holder currently keeps.
        return AutoConfig.getConfigHolder(ParkSEdgeConfig.class).getConfig();
    }
}
