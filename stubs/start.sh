#!/usr/bin/env bash
# Stand-in for a Minecraft server's start: copies the built plug-in jar into plugins/ of a server
# folder (run/ by default, or the folder given), keeping what is there, and starts the stand-in
# server in it. Its console reads lines from standard input until its end.
set -e
here=$(cd "$(dirname "$0")/.." && pwd)
dir=${1:-run}
mkdir -p "$dir/plugins"
cp "$here/target/UHCRun-1.1.jar" "$dir/plugins/"
cd "$dir"
exec java -cp "$here/stubs/target/server-standin-1.0.jar:$here/stubs/target/lib/*" standin.Console
