/* Stand-in for the broker API native libraries (libthosttraderapi, libthostmduserapi and their _wrap): empty, the Java classes in stubs/java/com/alvoto/ctp do the work. */
