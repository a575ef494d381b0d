// Placeholder for the super-resolution shaders, which are not shipped: passes the picture through.
//!HOOK MAIN
//!BIND HOOKED
//!DESC placeholder (pass-through)
vec4 hook() { return HOOKED_tex(HOOKED_pos); }
